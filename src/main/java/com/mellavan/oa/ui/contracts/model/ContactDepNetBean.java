/*
 * Department entry from the department-list endpoint: an id and a name.
 */
package com.mellavan.oa.ui.contracts.model;

public class ContactDepNetBean {
    public int deptId;
    public String deptName;
}
