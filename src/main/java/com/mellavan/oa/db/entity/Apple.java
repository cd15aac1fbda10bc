/*
 * Entity row with a nullable Long id and a name; a null id lets the insert assign one.
 */
package com.mellavan.oa.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Apple {

    @Id
    private Long id;
    private String name;

    /**
     * All-fields constructor used by AppleDao.readEntity; the empty one is for filling by setters.
     */
    public Apple(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Apple() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
