/*
 * Weex module that parses a JSON options string and opens NetWeexActivity, passing the url, title,
 * menu flag and menu text as extras. It answers the JS callback with "success" or "failed".
 */
package com.mellavan.oa.weex.module;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellavan.oa.base.BaseWeexActivity;
import com.mellavan.oa.weex.NetWeexActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 页面跳转（在 JS 中名为 PushService）：push 按 options {url(必须), title, showMenu, menuText}
 * 打开一个网络 Weex 页面。
 */
public class NavigatorUtil extends WXModule {

    /**
     * uiThread = true makes Weex call push on the main thread, where startActivity runs.
     */
    @JSMethod(uiThread = true)
    public void push(String options, JSCallback callback) {
        JSONObject json = null;
        // Malformed JSON is swallowed here; json stays null and the check below reports failure.
        try {
            json = JSON.parseObject(options);
        } catch (Exception e) {
            // 参数不是 JSON
        }
        if (json == null || json.getString("url") == null) {
            if (callback != null) callback.invoke("failed");
            return;
        }
        Context context = mWXSDKInstance.getContext();
        Intent intent = new Intent(context, NetWeexActivity.class);
        intent.putExtra(NetWeexActivity.WEEX_URL, json.getString("url"));
        intent.putExtra(BaseWeexActivity.WEEX_TITLE, json.getString("title"));
        // getBooleanValue yields false when showMenu is absent, while a missing title or menuText
        // is passed as a null extra.
        intent.putExtra(BaseWeexActivity.WEEX_SHOW_MENU, json.getBooleanValue("showMenu"));
        intent.putExtra(BaseWeexActivity.WEEX_MENU_TEXT, json.getString("menuText"));
        context.startActivity(intent);
        // Sent once startActivity returns, before the new page has rendered.
        if (callback != null) callback.invoke("success");
    }
}
