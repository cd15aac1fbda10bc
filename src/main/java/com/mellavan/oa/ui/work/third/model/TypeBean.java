/*
 * One grid row: a group title or an app, plus whether the app is added.
 */
package com.mellavan.oa.ui.work.third.model;

public class TypeBean {
    /** 1 = 分组标题, 2 = 应用 */
    public int type;
    public String title;
    public ThirdAppBean.AppBean appBean;
    public boolean added;
}
