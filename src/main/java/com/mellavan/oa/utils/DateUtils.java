/*
 * Builds a new formatter on each call, so no SimpleDateFormat is shared between threads.
 */
package com.mellavan.oa.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** 把毫秒时间戳格式化为 yyyy-MM-dd HH:mm */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
