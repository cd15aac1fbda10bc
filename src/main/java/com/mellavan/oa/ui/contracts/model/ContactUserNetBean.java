/*
 * Person entry from the department-user endpoint: an id and a name.
 */
package com.mellavan.oa.ui.contracts.model;

public class ContactUserNetBean {
    public int userId;
    public String userName;
}
