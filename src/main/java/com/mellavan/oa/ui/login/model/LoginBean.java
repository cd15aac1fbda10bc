/*
 * Token reply with an error code, a description, and access and refresh tokens.
 */
package com.mellavan.oa.ui.login.model;

/**
 * 单点登录返回的令牌
 */
public class LoginBean {
    public int error_code;
    public String error_description;
    public String access_token;
    public String token_type;
    public String refresh_token;
}
