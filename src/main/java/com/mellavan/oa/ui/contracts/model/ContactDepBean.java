/*
 * One row of the department list; its type selects the ContactDepAdapter layout.
 */
package com.mellavan.oa.ui.contracts.model;

/**
 * 通讯录列表的一行：部门、分隔线或人员
 */
public class ContactDepBean {
    public int type;
    public String name;
    /**
     * Row payload, for example a ContactUserNetBean on person rows; null by default.
     */
    public Object object;

    public ContactDepBean(int type, String name) {
        this(type, name, null);
    }

    public ContactDepBean(int type, String name, Object object) {
        this.type = type;
        this.name = name;
        this.object = object;
    }
}
