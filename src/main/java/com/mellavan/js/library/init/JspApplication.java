/*
 * Holds one static data provider shared by every XYWebView's built-in getData handler, and turns
 * WebView remote debugging on only for debuggable builds.
 */
package com.mellavan.js.library.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.WebView;

import com.mellavan.js.library.interf.IGetDataListener;

/**
 * 桥接库的初始化和全局数据提供者，页面通过桥接方法 getData 取数据。
 */
public class JspApplication {

    /**
     * Null until setIGetDataListener is called; while it is null, getData answers the page with
     * null data.
     */
    private static IGetDataListener getDataListener;

    /** 调试包允许用 Chrome 调试页面。 */
    public static void init(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }

    public static void setIGetDataListener(IGetDataListener listener) {
        getDataListener = listener;
    }

    public static IGetDataListener getIGetDataListener() {
        return getDataListener;
    }
}
