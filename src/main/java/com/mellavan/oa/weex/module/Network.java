/*
 * Gives Weex scripts an HTTP fetch call backed by OkGo. fetch() parses the JSON options string
 * into a FetchBody, joining domin and url and flattening headers and params into string maps.
 * startFetch() then picks one of three request routines from the method and from whether a body
 * was supplied. Each routine parses the response as a JSON object and hands it to successCallback.
 * Bad options, unsupported methods, network errors and unparsable responses are all reported as a
 * message string through fallback.
 */
package com.mellavan.oa.weex.module;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新封装的网络请求，通过fetch请求
 */
public class Network extends WXModule {

    private static final String TAG = "weex_Network";

    /**
     * Plain holder for one request. headers and params are always non-null maps when built by
     * fetch(), possibly empty.
     */
    public class FetchBody{
        public String method;//请求方法
        public String url;//请求地址
        public String body;//post body
        public Map<String,String> params;//参数
        public Map<String,String> headers;//header
    }
    /**
     * 约定通过fetch进行封装
     * @param options {method:GET/POST, domin:服务器地址, url:请求路径，必须, headers:{...}, params:{...}, body}
     * @param successCallback
     * @param fallback
     */
    @JSMethod
    public void fetch(String options, final JSCallback successCallback, final JSCallback fallback) {
        // A malformed options string is only logged, leaving json null so the check below reports
        // it through fallback.
        JSONObject json = null;
        try {
            json = JSON.parseObject(options);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }

        // url is the only required key, and method is not checked here. A missing or unknown
        // method is rejected later in startFetch.
        if ( json == null  ||  json.getString("url") == null) {
            //参数错误
            if(fallback!=null){
                fallback.invoke("请求参数有误");
            }
            return;
        }

        final String method =  json.getString("method");//请求方法
        final String domin =  json.getString("domin");//服务器地址
        final String url =   json.getString("url");//请求地址

        final JSONObject headersJson =   json.getJSONObject("headers");
        final String body =  json.getString("body");
        final JSONObject paramsJson =  json.getJSONObject("params");

        final FetchBody fetchBody = new FetchBody();
        fetchBody.method = method;
        fetchBody.url = domin == null ? url : domin + url;
        fetchBody.body = body;
        Map<String,String> headers = new HashMap<String,String>();
        // Each value is converted with getString, so a number or nested object becomes its string
        // form.
        if(headersJson!=null){
            for(String key : headersJson.keySet()){
                headers.put(key, headersJson.getString(key));
            }
        }
        fetchBody.headers = headers;

        Map<String,String> params = new HashMap<String,String>();
        if(paramsJson!=null){
            for(String key : paramsJson.keySet()){
                params.put(key, paramsJson.getString(key));
            }
        }
        fetchBody.params = params;

        startFetch(fetchBody, successCallback, fallback);
    }

    /**
     * A non-null body selects the body variants and a null body selects the params variants.
     * Within each, the method is matched case-insensitively, so "get" and "Get" work. A null or
     * other method goes to fallback without a request.
     */
    private void startFetch(FetchBody fetchBody, final JSCallback successCallback, final  JSCallback fallback){
        if(fetchBody.body == null){
            //根据param判断是GET或POST
            if("GET".equalsIgnoreCase(fetchBody.method)){
                requestParamsGet(fetchBody, successCallback, fallback);
            }else if("POST".equalsIgnoreCase(fetchBody.method)){
                reqeustParamsPost(fetchBody, successCallback, fallback);
            }else{
                //不支持的请求类型
                if(fallback!=null){
                    fallback.invoke("不支持的请求类型");
                }
            }
        }else{
            //根据body判断是GET或POST
            if("GET".equalsIgnoreCase(fetchBody.method)){
                requestBodyGet(fetchBody, successCallback, fallback);
            }else if("POST".equalsIgnoreCase(fetchBody.method)){
                requestBodyPost(fetchBody, successCallback, fallback);
            }else{
                //不支持的请求类型
                if(fallback!=null){
                    fallback.invoke("不支持的请求类型");
                }
            }
        }

    }

    /**
     * Sends the same request as a params GET, so the body is not sent and only params and headers
     * are used.
     */
    private void requestBodyGet(FetchBody fetchBody, final JSCallback successCallback, final  JSCallback fallback){
        requestParamsGet(fetchBody, successCallback, fallback);
    }

    private void requestBodyPost(FetchBody fetchBody, final JSCallback successCallback, final  JSCallback fallback){
        HttpHeaders headers = new HttpHeaders();
        for(String key : fetchBody.headers.keySet()){
            headers.put(key, fetchBody.headers.get(key));
        }
        // The body string is sent as a JSON request body, and params are not sent on this path.
        OkGo.<String>post(fetchBody.url).upJson(fetchBody.body).headers(headers).execute(new HttpStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // With no successCallback the response is not parsed at all, so a bad response is
                // not reported through fallback either.
                if(successCallback!=null){

                    Map<String,Object> data;
                    try {
                        // A JSON array parses to a non-Map and raises ClassCastException, and
                        // non-JSON text raises JSONException. Both are sent to fallback with a
                        // fixed message.
                        data = (Map<String,Object>) JSONObject.parse(response.body());
                    } catch (JSONException | ClassCastException e) {
                        onFailure("返回数据有误");
                        return;
                    }
                    // A response that parses to null, such as the literal null, is passed on as an
                    // empty map rather than as null.
                    if(data == null){
                        data = new HashMap<String, Object>();
                    }
                    successCallback.invoke(data);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if(fallback!=null){

                    fallback.invoke(errorMessage);
                }
            }
        });
    }

    private void requestParamsGet(FetchBody fetchBody, final JSCallback successCallback, final  JSCallback fallback){
        HttpHeaders headers = new HttpHeaders();
        for(String key : fetchBody.headers.keySet()){
            headers.put(key, fetchBody.headers.get(key));
        }
        // params are handed to OkGo's params() and headers are copied one by one into OkGo's
        // HttpHeaders.
        OkGo.<String>get(fetchBody.url).params(fetchBody.params).headers(headers).execute(new HttpStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(successCallback!=null){
                    Map<String,Object> data;
                    try {
                        data = (Map<String,Object>) JSONObject.parse(response.body());
                    } catch (JSONException | ClassCastException e) {
                        onFailure("返回数据有误");
                        return;
                    }
                    if(data == null){
                        data = new HashMap<String, Object>();
                    }
                    successCallback.invoke(data);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if(fallback!=null){

                    fallback.invoke(errorMessage);
                }
            }
        });
    }

    private void reqeustParamsPost(FetchBody fetchBody, final JSCallback successCallback, final  JSCallback fallback){
        HttpHeaders headers = new HttpHeaders();
        for(String key : fetchBody.headers.keySet()){
            headers.put(key, fetchBody.headers.get(key));
        }
        // Same as the GET path, but issued as a POST with params passed through params() instead
        // of a body.
        OkGo.<String>post(fetchBody.url).params(fetchBody.params).headers(headers).execute(new HttpStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(successCallback!=null){
                    Map<String,Object> data;
                    try {
                        data = (Map<String,Object>) JSONObject.parse(response.body());
                    } catch (JSONException | ClassCastException e) {
                        onFailure("返回数据有误");
                        return;
                    }
                    if(data == null){
                        data = new HashMap<String, Object>();
                    }
                    successCallback.invoke(data);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if(fallback!=null){

                    fallback.invoke(errorMessage);
                }
            }
        });
    }
}
