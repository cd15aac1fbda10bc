/*
 * Static helpers that check whether a package is installed and that open another app's launch
 * screen or a URL. Both launches go through one start method, which adds a new-task flag for
 * non-Activity contexts and turns a missing handler into a short toast.
 */
package com.mellavan.oa.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.mellavan.oa.app.OAApplication;

public class SystemUtil {

    /** 手机上是否安装了该包名的应用 */
    public static boolean checkApkExist(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Uses the application context, so it works without an Activity. A missing package
            // surfaces as NameNotFoundException, which is caught below.
            OAApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 打开其它应用的启动页 */
    public static void startThirdPartyApk(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is not installed or has no launcher activity.
        if (intent == null) {
            ToastUtil.showShort("无法打开该应用");
            return;
        }
        start(context, intent);
    }

    /** 用浏览器打开链接 */
    public static void jumpByBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("无法打开");
        }
    }
}
