/*
 * Plain record of appointValue and beanchUrl.
 */
package com.mellavan.oa.ui.work.third.model;

public class WorkspaceBean {
    public int appointValue;
    public String beanchUrl;
}
