/*
 * Industry option with an id and a display name.
 */
package com.mellavan.oa.ui.login.model;

public class IndustryBean {
    public String id;
    public String name;
}
