/*
 * Toggles only the light-status-bar flag on an Activity's decor view, and looks up the platform
 * status bar height by resource name.
 */
package com.mellavan.oa.utils.qmui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * 状态栏工具：切换状态栏文字颜色，读取状态栏高度
 */
public class QMUIStatusBarHelper {

    /** 状态栏黑色文字和图标（浅色背景用） */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** 状态栏白色文字和图标（深色背景用） */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags first, so the OR or AND-NOT changes only the light-status-bar
        // bit and keeps the others.
        int flags = decorView.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(flags);
    }

    /** @return 状态栏高度（px），取不到时返回 -1 */
    public static int getStatusbarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is absent, and that case maps to -1.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : -1;
    }
}
