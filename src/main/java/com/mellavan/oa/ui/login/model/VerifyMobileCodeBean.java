/*
 * Code-check reply: codeId plus a nested status and optional user data, all Serializable so the
 * whole reply can be put in an Intent extra.
 */
package com.mellavan.oa.ui.login.model;

import java.io.Serializable;

/**
 * 验证码校验的返回
 */
public class VerifyMobileCodeBean implements Serializable {
    public String codeId;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {
        /** 200已注册 4003未激活 4002未注册 4001验证码已失效 400验证码过期 */
        public int status;
        /** 为空时是外部账户 */
        public DataBean data;

        public static class DataBean implements Serializable {
            public String mobile;
            public String userName;
        }
    }
}
