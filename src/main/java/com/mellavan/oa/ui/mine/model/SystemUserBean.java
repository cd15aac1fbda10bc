/*
 * Plain public-field holder; the nested user carries only the userName string.
 */
package com.mellavan.oa.ui.mine.model;

/**
 * 当前登录会话
 */
public class SystemUserBean {
    public UserBean user;

    public static class UserBean {
        public String userName;
    }
}
