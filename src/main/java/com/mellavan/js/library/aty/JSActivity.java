/*
 * Hosts an XYWebView under a title bar whose back button closes the page. Subclasses supply the
 * address, the title text via getTile() and any extra bridge handlers; onCreate registers those
 * handlers before loading the address, and onDestroy releases the WebView.
 */
package com.mellavan.js.library.aty;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.mellavan.js.library.widget.XYWebView;
import com.mellavan.oa.R;

/**
 * 带标题栏和 JS 桥 WebView 的页面：子类给出地址 getUrl()、标题 getTile()，并注册自己的桥接方法。
 */
public abstract class JSActivity extends AppCompatActivity {

    protected Context mContext;
    protected XYWebView xyWebView;

    public abstract String getUrl();

    public abstract String getTile();

    public abstract void registerCustomMethodWithBridge(XYWebView webView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.lib_activity_js);
        xyWebView = findViewById(R.id.lib_js_webview);
        ((TextView) findViewById(R.id.lib_js_title)).setText(getTile());
        findViewById(R.id.lib_js_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registering before loadUrl means the handlers exist before the page can make its first
        // bridge call; a subclass handler named getData replaces the built-in one.
        registerCustomMethodWithBridge(xyWebView);
        xyWebView.loadUrl(getUrl());
    }

    @Override
    protected void onDestroy() {
        if (xyWebView != null) {
            xyWebView.destroy();
            xyWebView = null;
        }
        super.onDestroy();
    }
}
