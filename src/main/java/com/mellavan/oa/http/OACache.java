/*
 * Token access through SPUtil; clearing stores null there.
 */
package com.mellavan.oa.http;

import com.mellavan.oa.utils.SPUtil;

public class OACache {

    public static String getToken() {
        return SPUtil.getToken();
    }

    public static void clearToken() {
        SPUtil.setToken(null);
    }
}
