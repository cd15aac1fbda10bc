// Stands in for Weex devtools' LogUtil: error logging, the message taken verbatim.
package com.taobao.weex.devtools.common;

import android.util.Log;

public class LogUtil {
    public static void e(String message) {
        Log.e("Weex", message);
    }
}
