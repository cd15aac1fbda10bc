/*
 * WebView with a JavaScript bridge: after each page load it injects a script defining
 * window.WebViewJavascriptBridge, whose callHandler stores the page callback under a numbered id
 * and passes the name, JSON text and id to the native Bridge. Bridge moves the call to the UI
 * thread, finds the handler in the name map and parses the data; the handler's callback then
 * evaluates _answer(id, result) in the page, which removes and runs the stored callback.
 */
package com.mellavan.js.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellavan.js.library.init.JspApplication;
import com.mellavan.js.library.interf.IGetDataListener;
import com.mellavan.js.library.util.XYJSHelper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。页面调用 WebViewJavascriptBridge.callHandler(name, data, callback)，
 * 由 registerHandler 注册的原生方法处理，结果经 callback 回到页面。内置方法 getData 返回宿主数据。
 */
public class XYWebView extends WebView {

    public static final String BRIDGE_NAME = "XYJSBridge";
    /**
     * The early return stops a repeated injection from replacing the object and wiping pending
     * callbacks; the ready event fires only when the script installs the bridge.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "window.WebViewJavascriptBridge={_cbs:{},_id:0,"
            + "callHandler:function(n,d,cb){var id='cb_'+(++this._id);if(cb)this._cbs[id]=cb;"
            + BRIDGE_NAME + ".callHandler(n,JSON.stringify(d===undefined?null:d),id);},"
            + "_answer:function(id,r){var cb=this._cbs[id];delete this._cbs[id];if(cb)cb(r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})()";

    /**
     * Keyed by handler name; registering a name again replaces the previous handler.
     */
    private final Map<String, WVJBHandler<Object, Object>> handlers = new HashMap<>();

    public XYWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public XYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
        registerHandler("getData", new WVJBHandler<Object, Object>() {
            @Override
            public void handler(Object data, WVJBResponseCallback<Object> callback) {
                IGetDataListener listener = JspApplication.getIGetDataListener();
                // Non-numeric data gives flag 0; for example, page data 2 arrives as the JSON text
                // "2", parses to an Integer and gives flag 2.
                int flag = data instanceof Number ? ((Number) data).intValue() : 0;
                Object result = listener == null ? null : listener.getData(flag);
                // A result that is not a JSONObject and a missing provider both reach the page as
                // data null.
                callback.onResult(XYJSHelper.getSuccessResult(result instanceof JSONObject ? (JSONObject) result : null));
            }
        });
    }

    public void registerHandler(String handlerName, WVJBHandler<Object, Object> handler) {
        handlers.put(handlerName, handler);
    }

    /** 页面调用的入口；在主线程执行处理方法。 */
    public class Bridge {
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackId) {
            // JavaScript interface methods run on a WebView background thread, so the lookup, the
            // handler and evaluateJavascript are posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    WVJBHandler<Object, Object> handler = handlers.get(handlerName);
                    // An unknown name is dropped silently, and the page callback stays stored in
                    // _cbs.
                    if (handler == null) {
                        return;
                    }
                    handler.handler(parse(data), new WVJBResponseCallback<Object>() {
                        @Override
                        public void onResult(Object result) {
                            Object json = JSONObject.wrap(result);
                            // A string needs quoting to be a JavaScript literal; JSON objects,
                            // arrays, numbers and booleans already print as valid literals.
                            String arg = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
                            evaluateJavascript("WebViewJavascriptBridge._answer(" + JSONObject.quote(callbackId)
                                    + "," + arg + ")", null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Turns the page's JSON text into a JSONObject, JSONArray, Number, Boolean or String; JSON
     * null becomes Java null, and text that fails to parse is passed on as the raw string.
     */
    private static Object parse(String data) {
        if (data == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (Exception e) {
            return data;
        }
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public interface WVJBResponseCallback<T> {
        void onResult(T result);
    }
}
