/*
 * Weex image loader that defers each request onto the target view's message queue and loads it
 * with Glide.
 */
package com.mellavan.oa.weex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

/**
 * Weex 页面图片用 Glide 加载（在主线程执行）。
 */
public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        // post runs the work on the main thread, so Glide and setImageDrawable run there whichever
        // thread calls setImage.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) {
                    // Clears the view so an empty URL never leaves an earlier image showing.
                    view.setImageDrawable(null);
                } else {
                    Glide.with(view.getContext()).load(url).into(view);
                }
            }
        });
    }
}
