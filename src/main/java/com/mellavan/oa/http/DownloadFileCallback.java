/*
 * Downloads a file to the given directory and name while a non-cancellable dialog shows a
 * horizontal progress bar. The dialog is built in the constructor, shown in onStart, updated from
 * downloadProgress and dismissed in onFinish. Its cancel button sets a shared flag, closes the
 * dialog and cancels OkGo requests tagged with the context. Once the flag is set, a later onStart
 * no longer shows the dialog and progress updates stop.
 */
package com.mellavan.oa.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * 文件下载回调，下载时显示带进度条的对话框，可取消下载
 */
public abstract class DownloadFileCallback extends FileCallback {

    private AlertDialog dialog;
    private ProgressBar progressBar;

    private Context context;

    /**
     * Set only by the cancel button and never reset, so each instance serves a single download.
     */
    private boolean cancel = false;

    public DownloadFileCallback(Context context, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.context = context;
        generatDialog();
    }

    private void generatDialog() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        dialog = new AlertDialog.Builder(context)
                .setTitle("文件下载")
                .setCancelable(false)
                .setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel = true;
                        dialog.dismiss();
                        OkGo.getInstance().cancelTag(context);
                    }
                })
                .setView(progressBar).create();
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        super.onStart(request);
        if (!cancel) dialog.show();
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        //已取消下载时不再更新进度
        if (cancel) return;
        if (dialog == null || !dialog.isShowing()) return;
        // The fraction is scaled to a percentage and clamped to 0..100. For example, 0.457 becomes
        // 45 after truncation, and anything outside 0..1 is pinned to an end.
        int progressNum = (int) (progress.fraction * 100);
        if (progressNum < 0) {
            progressNum = 0;
        } else if (progressNum > 100) {
            progressNum = 100;
        }
        progressBar.setProgress(progressNum);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null) dialog.dismiss();
    }
}
