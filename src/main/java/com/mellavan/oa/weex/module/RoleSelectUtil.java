/*
 * Lets a Weex script open the contact picker and receive the chosen result. getUserId() stores the
 * script's callback in a static field and starts ContactWeexSelectActivity, titled with the
 * logged-in company name. The picker later calls pickResult(), which invokes that callback once
 * and then clears it.
 */
package com.mellavan.oa.weex.module;

import android.content.Intent;

import com.mellavan.oa.ui.contracts.activity.ContactWeexSelectActivity;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class RoleSelectUtil extends WXModule {

    /**
     * Static so the picker activity can reach it. Only one pending request is kept, and a second
     * getUserId call replaces the first callback.
     */
    public static JSCallback jsCallback;

    @JSMethod(uiThread = true)
    public void getUserId(JSCallback callback) {
        jsCallback=callback;
        Intent intent=new Intent(mWXSDKInstance.getContext(), ContactWeexSelectActivity.class);
        String choiceCompanyName = getLoginCompanyName();
        intent.putExtra(ContactWeexSelectActivity.TITLE,choiceCompanyName);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    /**
     * 选择结果
     */
    public static void pickResult(Object object){
        // The callback is invoked at most once. A later pickResult without a new getUserId does
        // nothing.
        if (jsCallback != null) {
            jsCallback.invoke(object);
            jsCallback=null;
        }
    }
    private String getLoginCompanyName() {

        // An empty title is used when no login company is stored.
        String result = "";
        JoinedCompanyBean bean = SPUtil.getLoginCompany();
        if (bean != null) {
            result = bean.compname;
        }
        return result;
    }
}
