/*
 * Renders a remote Weex page whose URL arrives as an Intent extra.
 */
package com.mellavan.oa.weex;

import android.text.TextUtils;

import com.mellavan.oa.base.BaseWeexActivity;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * 渲染网络上的 Weex 页面，地址取自 WEEX_URL，缺省为审批列表。
 */
public class NetWeexActivity extends BaseWeexActivity {

    /**
     * Intent extra key read in initWeexRender; NavigatorUtil.push fills it.
     */
    public static final String WEEX_URL = "weex_url";

    @Override
    protected void initWeexRender() {
        String url = getIntent().getStringExtra(WEEX_URL);
        // A missing or empty extra falls back to the default list page.
        if (TextUtils.isEmpty(url)) {
            url = WeexUrl.WEEX_LIST_URL;
        }
        mWXSDKInstance.renderByUrl(getPackageName(), url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }
}
