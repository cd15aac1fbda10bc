/*
 * Detects a first launch, or the first launch after a version change, by comparing the installed
 * versionCode with the one stored in the config preferences, then stores the new one.
 */
package com.mellavan.oa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 应用配置：记录上次启动时的版本号
 */
public class ConfigSPUtils {

    private static final String SP_NAME = "config";
    private static final String KEY_VERSION_CODE = "version_code";

    /**
     * @return 第一次启动或版本更新后第一次启动时返回 true，并记下当前版本
     */
    public static boolean firstOrUpdate(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the code counts as 0, which is compared and stored as
            // usual.
            versionCode = 0;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // contains is checked so a stored 0 can be told apart from a missing key.
        if (sp.contains(KEY_VERSION_CODE) && sp.getInt(KEY_VERSION_CODE, 0) == versionCode) {
            return false;
        }
        // commit writes synchronously, so the value is stored before true is returned.
        sp.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
        return true;
    }
}
