/*
 * OkGo string callback that turns each error into a single onFailure call, passing the exception's
 * message or a default text when there is none.
 */
package com.mellavan.oa.weex.module;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public abstract class HttpStringCallback extends StringCallback {

    @Override
    public void onError(Response<String> response) {
        // Keeps the base class's error handling before reporting.
        super.onError(response);
        Throwable e = response.getException();
        onFailure(e != null && e.getMessage() != null ? e.getMessage() : "网络请求失败");
    }

    public abstract void onFailure(String errorMessage);
}
