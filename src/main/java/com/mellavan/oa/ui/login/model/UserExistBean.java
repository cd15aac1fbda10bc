/*
 * Deprecated reply with a status, and data holding a token and the user's mobile.
 */
package com.mellavan.oa.ui.login.model;

@Deprecated
public class UserExistBean {
    public int status;
    public DataBean data;

    public static class DataBean {
        public String token;
        public UserBean user;
    }

    public static class UserBean {
        public String mobile;
    }
}
