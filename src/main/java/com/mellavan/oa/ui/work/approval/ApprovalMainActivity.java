/*
 * Approval screen that renders the Weex list page and, when the Intent carries a non-empty title
 * extra, uses it in place of the default title.
 */
package com.mellavan.oa.ui.work.approval;

import android.text.TextUtils;

import com.mellavan.oa.base.BaseWeexActivity;
import com.mellavan.oa.weex.WeexUrl;
import com.taobao.weex.common.WXRenderStrategy;

/**
 * 审批：渲染 Weex 审批列表页，标题取自 "title"。
 */
public class ApprovalMainActivity extends BaseWeexActivity {

    public static final String TITLE = "title";

    @Override
    protected void initActionBar() {
        // The base setup runs first so the extra overrides its title.
        super.initActionBar();
        String approvalTitle = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(approvalTitle)) {
            title = approvalTitle;
            setTitle(approvalTitle);
        }
    }

    @Override
    protected void initWeexRender() {
        mWXSDKInstance.renderByUrl(getPackageName(), WeexUrl.WEEX_LIST_URL, null, null, WXRenderStrategy.APPEND_ASYNC);
    }
}
