/*
 * Null-safe input checks for login forms: a mobile number regex and a password length test.
 */
package com.mellavan.oa.utils;

import java.util.regex.Pattern;

public class VerifyUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        // Counts UTF-16 chars from 6 to 20 inclusive, with no character rules: "abc12" (5) fails
        // and "abc123" (6) passes.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }
}
