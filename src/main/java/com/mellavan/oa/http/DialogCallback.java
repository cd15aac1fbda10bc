/*
 * Wraps a JSON request callback so that a loading dialog appears when the request starts and
 * closes when it finishes. The constructor builds the dialog once, with or without a message.
 * onStart and onFinish call the superclass first, then show or dismiss the dialog.
 */
package com.mellavan.oa.http;

import android.content.Context;

import com.lzy.okgo.request.base.Request;
import com.mellavan.oa.utils.LoadDialogUtils;
import com.mellavan.toollibrary.progress.MProgressDialog;

/**
 * 这里其实就是对请求回调的一个封装，请求开始时显示加载框，结束时关闭
 */
public abstract class DialogCallback<T> extends JsonCallBack<T> {

    /**
     * Built in the constructor, so it already exists when onStart runs.
     */
    private MProgressDialog dialog;

    private void initDialog(Context context) {
        dialog = LoadDialogUtils.createLoadingDialog(context, null);
    }

    private void initDialog(Context context, String msg) {
        dialog = LoadDialogUtils.createLoadingDialog(context, msg);
    }

    public DialogCallback(Context context) {
        initDialog(context);
    }


    public DialogCallback(Context context, String msg) {
        initDialog(context, msg);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null) dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null) dialog.dismiss();
    }

}
