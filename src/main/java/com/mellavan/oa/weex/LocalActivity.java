/*
 * Reads a bundled Weex template from a raw resource into a string and hands it to the Weex
 * instance for asynchronous rendering. A read failure is reported through onException instead of
 * rendering.
 */
package com.mellavan.oa.weex;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseWeexActivity;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 渲染随应用打包的 Weex 页面（res/raw/weex_local.js）。
 */
public class LocalActivity extends BaseWeexActivity {

    @Override
    protected void initWeexRender() {
        String template;
        try {
            template = readRaw(R.raw.weex_local);
        } catch (IOException e) {
            onException(mWXSDKInstance, "-1", e.getMessage());
            return;
        }
        // The package name serves as the page name, and no options or JSON data are passed.
        mWXSDKInstance.render(getPackageName(), template, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    private String readRaw(int id) throws IOException {
        InputStream in = getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all chunks are collected, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
