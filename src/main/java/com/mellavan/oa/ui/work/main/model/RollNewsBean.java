/*
 * Plain record of a rolling news headline's id and title.
 */
package com.mellavan.oa.ui.work.main.model;

public class RollNewsBean {
    public String pressId;
    public String pressTitle;
}
