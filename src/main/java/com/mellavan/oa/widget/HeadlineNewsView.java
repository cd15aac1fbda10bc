/*
 * Compound view that inflates the headline layout and forwards listener, data and rotation calls
 * to the HeadlineSwitcher inside it.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mellavan.oa.R;

import java.util.List;

/**
 * 工作台“头条”栏：左侧标签，右侧 HeadlineSwitcher 轮播标题。
 */
public class HeadlineNewsView extends LinearLayout {

    private HeadlineSwitcher switcher;

    public HeadlineNewsView(Context context) {
        this(context, null);
    }

    public HeadlineNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_headline_news_view, this, true);
        // The layout must contain a HeadlineSwitcher with this id, or every later call fails on
        // null.
        switcher = findViewById(R.id.headline_switcher);
    }

    public void setListener(HeadlineSwitcher.OnHeadlineItemClickListener listener) {
        switcher.setListener(listener);
    }

    public void setDatas(List<String> datas) {
        switcher.setDatas(datas);
    }

    public void startRecycle() {
        switcher.startRecycle();
    }

    public void stopRecycle() {
        switcher.stopRecycle();
    }

    public void stop() {
        // Ends rotation and drops the listener, so nothing keeps firing or holds the host's
        // listener after teardown.
        switcher.stopRecycle();
        switcher.setListener(null);
    }
}
