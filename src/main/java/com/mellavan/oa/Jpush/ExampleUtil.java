/*
 * Accepts a tag or alias only when it is non-null, non-empty and made wholly of the allowed
 * characters; "a b" fails on the space.
 */
package com.mellavan.oa.Jpush;

import java.util.regex.Pattern;

public class ExampleUtil {

    /** 别名/标签只允许字母、数字、汉字和 _!@#$&*+=.| */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && TAG_ALIAS.matcher(s).matches();
    }
}
