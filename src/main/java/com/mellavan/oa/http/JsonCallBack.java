/*
 * OkGo callback that parses the whole response body with Gson into the subclass's type argument;
 * 401 and 403 are turned into an exception so that they land in onError.
 */
package com.mellavan.oa.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 json 整体转换成回调的泛型类型；401 发出 TokenExpiredEvent，403 调用 onForbidden()
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        int code = response.code();
        if (code == 401 || code == 403) {
            // Closed here because the body is never read on this path.
            response.close();
            throw new HttpCodeException(code);
        }
        // Needs the instance's class to extend JsonCallBack directly with a concrete type
        // argument, as in an anonymous new JsonCallBack<BaseModel<Person>>() {}; otherwise the
        // cast or the type lookup fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String body = response.body().string();
        return new Gson().fromJson(body, type);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable e = response.getException();
        if (e instanceof HttpCodeException) {
            if (((HttpCodeException) e).code == 401) {
                EventBus.getDefault().post(new TokenExpiredEvent());
            } else {
                onForbidden();
            }
        }
    }

    public void onForbidden() {
    }

    static class HttpCodeException extends Exception {
        final int code;

        HttpCodeException(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
