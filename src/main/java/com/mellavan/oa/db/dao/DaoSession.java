/*
 * greenDAO session for the Person and Apple entities. For each entity it clones the DAO config
 * from the shared map, so this session's identity scope is its own. It then starts that scope with
 * the given type, builds the DAO and registers it under the entity class. clear empties both
 * identity scopes.
 */
package com.mellavan.oa.db.dao;

import com.mellavan.oa.db.entity.Apple;
import com.mellavan.oa.db.entity.Person;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig personDaoConfig;
    private final DaoConfig appleDaoConfig;

    private final PersonDao personDao;
    private final AppleDao appleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null if the map has no PersonDao entry, which then throws
        // NullPointerException.
        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        appleDaoConfig = daoConfigMap.get(AppleDao.class).clone();
        appleDaoConfig.initIdentityScope(type);

        personDao = new PersonDao(personDaoConfig, this);
        appleDao = new AppleDao(appleDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO.
        registerDao(Person.class, personDao);
        registerDao(Apple.class, appleDao);
    }
    
    public void clear() {
        personDaoConfig.clearIdentityScope();
        appleDaoConfig.clearIdentityScope();
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public AppleDao getAppleDao() {
        return appleDao;
    }

}
