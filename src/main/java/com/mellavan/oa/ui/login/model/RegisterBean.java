/*
 * Register/activate reply nested three levels deep: status and msg at the top, data holding a
 * token and a user, and the user holding a name and a password. Fields are private, with getters
 * only.
 */
package com.mellavan.oa.ui.login.model;

/**
 * 注册/激活的返回
 */
public class RegisterBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private UserBean user;

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private String userName;
        private String userPwd;

        public String getUserName() {
            return userName;
        }

        public String getUserPwd() {
            return userPwd;
        }
    }
}
