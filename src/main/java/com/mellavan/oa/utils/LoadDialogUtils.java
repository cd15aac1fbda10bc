/*
 * Thin wrappers around MProgressDialog creation and guarded dismissal.
 */
package com.mellavan.oa.utils;

import android.content.Context;

import com.mellavan.toollibrary.progress.MProgressDialog;

/**
 * 加载框：创建时不显示，由调用方 show()；关闭时可传入空的或未显示的对话框
 */
public class LoadDialogUtils {

    public static MProgressDialog createLoadingDialog(Context context, String msg) {
        return new MProgressDialog(context, msg);
    }

    public static void hideDialog(MProgressDialog dialog) {
        // The isShowing check skips dialogs that were never shown or are already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
