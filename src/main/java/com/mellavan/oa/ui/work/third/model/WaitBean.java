/*
 * Holds a single string payload, readable only through getData.
 */
package com.mellavan.oa.ui.work.third.model;

public class WaitBean {
    private String data;

    public String getData() {
        return data;
    }
}
