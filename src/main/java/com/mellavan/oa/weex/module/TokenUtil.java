/*
 * Weex module that passes the cached login token to a JS callback.
 */
package com.mellavan.oa.weex.module;

import com.mellavan.oa.http.OACache;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 把登录令牌交给 Weex 页面，页面请求时自行放入请求头。
 */
public class TokenUtil extends WXModule {

    /**
     * Runs off the main thread. A null token is sent as an empty string, so JS always receives a
     * string.
     */
    @JSMethod(uiThread = false)
    public void getToken(JSCallback callback) {
        if (callback != null) {
            String token = OACache.getToken();
            callback.invoke(token == null ? "" : token);
        }
    }
}
