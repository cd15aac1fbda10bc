/*
 * Read-only reply of the check-login call: every field, including sucess and power, is kept as a
 * String and exposed only through getters.
 */
package com.mellavan.oa.ui.login.model;

/**
 * 专家系统登录(CheckLogin)的返回
 */
public class Login {
    private String sucess;
    private String msg;
    private String power;
    private String name;
    private String zjtoken;
    private String userID;

    public String getSucess() {
        return sucess;
    }

    public String getMsg() {
        return msg;
    }

    public String getPower() {
        return power;
    }

    public String getName() {
        return name;
    }

    public String getZjtoken() {
        return zjtoken;
    }

    public String getUserID() {
        return userID;
    }
}
