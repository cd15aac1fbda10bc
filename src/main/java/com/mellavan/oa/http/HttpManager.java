/*
 * Builds the shared OkHttp client for OkGo with a 15 second connect timeout and 30 second read and
 * write timeouts, a host override for .example names, and an interceptor that attaches the saved
 * login token.
 */
package com.mellavan.oa.http;

import android.app.Application;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.utils.SPUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpManager {

    /** 设置后，所有 *.example 主机都解析到这个地址（本机的替代服务器） */
    private static final String SERVER_HOST_PROPERTY = "oa.server.host";

    public static void initOkGo(Application application) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        // Read on every lookup, so setting or clearing the system property affects
                        // new lookups without rebuilding the client; only the address changes, and
                        // the request keeps its original host name.
                        String serverHost = System.getProperty(SERVER_HOST_PROPERTY);
                        if (!TextUtils.isEmpty(serverHost) && hostname.endsWith(".example")) {
                            return Dns.SYSTEM.lookup(serverHost);
                        }
                        return Dns.SYSTEM.lookup(hostname);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = OACache.getToken();
                        // A request that already sets Authorization keeps its own value, and when
                        // there is no token nothing is added.
                        if (TextUtils.isEmpty(token) || request.header("Authorization") != null) {
                            return chain.proceed(request);
                        }
                        String tokenType = SPUtil.getTokenType();
                        // With type Bearer and token abc the header becomes "Bearer abc"; an empty
                        // type sends the token alone.
                        String value = TextUtils.isEmpty(tokenType) ? token : tokenType + " " + token;
                        return chain.proceed(request.newBuilder().header("Authorization", value).build());
                    }
                })
                .build();
        OkGo.getInstance().init(application);
        OkGo.getInstance().setOkHttpClient(client);
    }
}
