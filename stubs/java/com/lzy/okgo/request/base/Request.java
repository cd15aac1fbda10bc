// Stands in for OkGo 3's request.base.Request: the chained request builder and its asynchronous execution over OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract String buildUrl();

    protected abstract String method();

    protected abstract RequestBody body();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders h) {
        if (h != null) headers.putAll(h);
        return (R) this;
    }

    /**
     * Runs the call asynchronously: onStart on the main thread, then the call on OkHttp's thread,
     * convertResponse there, and onSuccess or onError followed by onFinish on the main thread.
     * Declared with a wildcard so that untyped chains such as OkGo.post(url).execute(cb) compile.
     */
    @SuppressWarnings("unchecked")
    public void execute(Callback<?> cb) {
        final Callback<T> callback = (Callback<T>) cb;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                Call call;
                try {
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                            .url(buildUrl()).method(method(), body()).tag(tag);
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        builder.header(e.getKey(), e.getValue());
                    }
                    call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
                } catch (RuntimeException e) {
                    deliver(callback, Response.<T>error(null, e));
                    return;
                }
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // This stub reports an I/O failure at once, unlike OkGo, which first
                        // retries a call that timed out, up to the request's retry count.
                        if (!call.isCanceled()) deliver(callback, Response.<T>error(null, e));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response raw) {
                        int code = raw.code();
                        if (code == 404 || code >= 500) {
                            raw.close();
                            deliver(callback, Response.<T>error(raw,
                                    new IOException("HTTP " + code + " " + raw.message())));
                            return;
                        }
                        Response<T> result;
                        try {
                            result = Response.success(callback.convertResponse(raw), raw);
                        } catch (Throwable t) {
                            result = Response.error(raw, t);
                        } finally {
                            raw.close();
                        }
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    public static void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
