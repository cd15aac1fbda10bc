// Stands in for OkGo 3's model.Response: the converted body or the failure, with the raw OkHttp response.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    private Response(T body, okhttp3.Response raw, Throwable exception) {
        this.body = body;
        this.rawResponse = raw;
        this.exception = exception;
    }

    /**
     * OkGo's success also takes the raw call and a from-cache flag; this stub keeps neither, so
     * every response here counts as fresh from the network.
     */
    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, raw, null);
    }

    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        return new Response<>(null, raw, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public Throwable getException() {
        return exception;
    }
}
