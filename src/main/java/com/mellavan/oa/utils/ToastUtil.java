/*
 * Shows toasts through the application context, so callers need no Activity. Every overload ends
 * in show, and showShort(int) first resolves the string resource.
 */
package com.mellavan.oa.utils;

import android.widget.Toast;

import com.mellavan.oa.app.OAApplication;

public class ToastUtil {

    public static void show(CharSequence text, int duration) {
        Toast.makeText(OAApplication.getContext(), text, duration).show();
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(OAApplication.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }
}
