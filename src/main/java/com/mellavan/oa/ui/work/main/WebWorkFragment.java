/*
 * Shows a web page as a work tab. newInstance stores the URL in the arguments, initLazyView sets
 * up the WebView, and the page loads only once the base class reports a successful company login.
 */
package com.mellavan.oa.ui.work.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellavan.oa.R;

/**
 * H5工作台：公司登录成功后在网页中打开后台配置的工作台地址。
 */
public class WebWorkFragment extends BaseWorkFragment {

    private static final String URL = "url";

    private WebView webView;

    public static WebWorkFragment newInstance(String url) {
        WebWorkFragment fragment = new WebWorkFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_web_fragment_layout;
    }

    @Override
    protected void initLazyView(View view) {
        webView = view.findViewById(R.id.work_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onCompanyLoginSuccess() {
        webView.loadUrl(getArguments().getString(URL));
    }
}
