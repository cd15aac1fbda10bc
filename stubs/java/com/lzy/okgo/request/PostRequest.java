// Stands in for OkGo 3's PostRequest: form params, a raw JSON body or a raw file body with its name.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;
    private File file;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        this.file = null;
        return this;
    }

    /** Sends the file's bytes as the body, and its name in a Content-Disposition header (RFC 5987, UTF-8). */
    public PostRequest<T> upFile(File file) {
        this.file = file;
        this.json = null;
        try {
            // OkGo's upFile only sets the body and a MIME type guessed from the name; this stub
            // also adds a Content-Disposition header naming the file.
            headers.put("Content-Disposition", "attachment; filename*=UTF-8''" + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Override
    protected String buildUrl() {
        return url;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        if (file != null) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            return RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        }
        // Params always go as a URL-encoded form here; OkGo switches to a multipart body when file
        // params are present or multipart is forced.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return form.build();
    }
}
