/*
 * Holds the two remote script URLs that the app loads over HTTP.
 */
package com.mellavan.oa.weex;

public class WeexUrl {
    //网上地址
    public static final String WEEX_LIST_URL = "http://app.example:9001/apps/xflow/approvalList.js";
    public static final String WEEX_NEW_FORM_URL = "http://app.example:9001/apps/xflow/customForm.js";
}
