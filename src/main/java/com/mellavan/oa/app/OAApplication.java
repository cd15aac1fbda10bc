/*
 * Runs once per app process to set up shared services before any screen starts. It keeps the
 * application context in a static field, then stops early in LeakCanary's heap-analysis process.
 * In the main process it sets up preferences, leak watching, the HTTP client, skinning, logging,
 * the Weex engine with its native modules, the JS library and push. Static helpers expose the
 * context and leak watcher and clear the stored login state.
 */
package com.mellavan.oa.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.mellavan.js.library.init.JspApplication;
import com.mellavan.oa.http.HttpManager;
import com.mellavan.oa.http.OACache;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.weex.adapter.ImageAdapter;
import com.mellavan.oa.weex.module.NavigatorUtil;
import com.mellavan.oa.weex.module.Network;
import com.mellavan.oa.weex.module.RoleSelectUtil;
import com.mellavan.oa.weex.module.TokenUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

import skin.support.SkinCompatManager;
import skin.support.design.app.SkinMaterialViewInflater;

public class OAApplication extends MultiDexApplication {

    static Context mContext;
    private RefWatcher mRefWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the analyzer check, so getContext is non-null even in the process that
        // returns early.
        mContext = this;
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // Everything from here down runs only in the main app process.
        SPUtil.getInstance(this);
        mRefWatcher = LeakCanary.install(this);

        HttpManager.initOkGo(this);
        initSkinChange();
        ButterKnife.setDebug(false);
        initLogger();
        initWeex();
        JspApplication.init(this);
        //JPush
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Casts the application context, which throws ClassCastException if it is not an
     * OAApplication. It returns null in the analyzer process, where install never ran.
     */
    public static RefWatcher getRefWatcher(Context context) {
        OAApplication application = (OAApplication) context.getApplicationContext();
        return application.mRefWatcher;
    }

    private void initSkinChange() {
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())     // 基础控件换肤
                .setSkinStatusBarColorEnable(true)
                .setSkinWindowBackgroundEnable(true)
                .loadSkin();
    }

    private void initLogger() {
        //Logger
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Every priority and tag is rejected, so each Logger call is dropped.
                return false;
            }
        });
    }

    private void initWeex(){
        WXSDKEngine.initialize(this,
                new InitConfig.Builder()
                        .setImgAdapter(new ImageAdapter())
                        .build());
        // A failing registration skips the modules after it, but startup carries on.
        try {
            WXSDKEngine.registerModule("TokenUtil",TokenUtil.class, true);
            WXSDKEngine.registerModule("Network",Network.class, true);
            // The JS-side names need not match the classes: pages call "PushService" and
            // "selectUser", which map to NavigatorUtil and RoleSelectUtil.
            WXSDKEngine.registerModule("PushService",NavigatorUtil.class, true);
            WXSDKEngine.registerModule("selectUser",RoleSelectUtil.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the token in SPUtil by setting it to an empty string, removes the saved company, and
     * clears OACache's token, so neither store still holds a login.
     */
    public static void clearLoginStatus() {
        SPUtil.setToken("");
        SPUtil.removeLoginCompany();
        OACache.clearToken();
    }

}
