/*
 * User detail reply with contact fields and a list of department names; it is Serializable, nested
 * entries included, so it can travel in an Intent.
 */
package com.mellavan.oa.ui.contracts.model;

import java.io.Serializable;
import java.util.List;

public class ContactUserDetialBean implements Serializable {
    public String userName;
    public String mobile;
    public String telephone;
    public String email;
    public String position;
    public List<DepartmentBean> list;

    public static class DepartmentBean implements Serializable {
        public String deptName;
    }
}
