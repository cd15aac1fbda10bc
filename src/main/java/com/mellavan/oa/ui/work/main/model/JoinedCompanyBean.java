/*
 * A joined company; compid is matched against the saved login company.
 */
package com.mellavan.oa.ui.work.main.model;

public class JoinedCompanyBean {
    public int compid;
    public String compname;
}
