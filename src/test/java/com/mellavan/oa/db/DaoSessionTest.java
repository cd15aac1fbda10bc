/*
 * Builds a greenDAO DaoSession by hand over a Robolectric SQLite file, with tables and DAO configs
 * for Person and Apple, then inserts one of each and reads them back. session.clear between the
 * inserts and the reads empties the session identity scope. The loads therefore go to the database
 * rather than returning the cached objects.
 */
package com.mellavan.oa.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.mellavan.oa.db.dao.AppleDao;
import com.mellavan.oa.db.dao.DaoSession;
import com.mellavan.oa.db.dao.PersonDao;
import com.mellavan.oa.db.entity.Apple;
import com.mellavan.oa.db.entity.Person;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void storesAndReadsBackPersonAndApple() {
        SQLiteDatabase sqlite = RuntimeEnvironment.getApplication().openOrCreateDatabase("oa-test.db", 0, null);
        Database db = new StandardDatabase(sqlite);
        // The true argument adds IF NOT EXISTS, so a table left in the file does not make creation
        // fail.
        PersonDao.createTable(db, true);
        AppleDao.createTable(db, true);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(PersonDao.class, new DaoConfig(db, PersonDao.class));
        configs.put(AppleDao.class, new DaoConfig(db, AppleDao.class));
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, configs);

        // A null id lets the database assign the key, which insert returns for the load below.
        long personId = session.getPersonDao().insert(new Person(null, "张三"));
        session.getAppleDao().insert(new Apple(null, "红富士"));
        session.clear();

        assertEquals("张三", session.getPersonDao().load(personId).getName());
        // unique returns null when no row matches and throws when more than one row does.
        Apple apple = session.getAppleDao().queryBuilder().where(AppleDao.Properties.Name.eq("红富士")).unique();
        assertEquals(1, session.getAppleDao().count());
        assertEquals("红富士", apple.getName());
        sqlite.close();
    }
}
