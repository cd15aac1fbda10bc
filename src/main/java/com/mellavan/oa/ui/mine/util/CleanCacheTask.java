/*
 * Background task that empties the internal, external and WebView cache directories, then shows a
 * toast saying whether every delete succeeded.
 */
package com.mellavan.oa.ui.mine.util;

import android.content.Context;
import android.os.AsyncTask;

import com.mellavan.oa.utils.ToastUtil;

import java.io.File;

/**
 * 后台清除应用缓存（内部、外部缓存目录及WebView缓存），完成后提示
 */
public class CleanCacheTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;

    public CleanCacheTask(Context context) {
        // Holds the application context so the task keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean ok = deleteContents(context.getCacheDir());
        // &= does not short-circuit, so all three directories are cleared even after a failure.
        ok &= deleteContents(context.getExternalCacheDir());
        ok &= deleteContents(context.getDir("webview", Context.MODE_PRIVATE));
        return ok;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        ToastUtil.showShort(ok ? "缓存已清除" : "清除缓存失败");
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // A missing directory, such as a null external cache, counts as success; only the
            // contents are removed, never the directory itself.
            return true;
        }
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteContents(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
