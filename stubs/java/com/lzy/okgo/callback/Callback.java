// Stands in for OkGo 3's callback.Callback: the request life-cycle hooks and the response conversion.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Runs on the main thread before the call is made. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Runs on OkHttp's worker thread; a throw turns into onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
