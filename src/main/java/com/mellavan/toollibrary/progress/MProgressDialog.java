/*
 * Shows a title-less loading dialog from the lib_dialog_progress layout that outside taps do not
 * close. A non-empty message replaces the layout's own text; a null or empty one leaves it
 * unchanged.
 */
package com.mellavan.toollibrary.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.mellavan.oa.R;

/**
 * 加载对话框：转圈和一行提示文字（为空时用默认文字）。
 */
public class MProgressDialog extends Dialog {

    public MProgressDialog(Context context, String msg) {
        super(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_dialog_progress);
        setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.lib_progress_msg)).setText(msg);
        }
    }
}
