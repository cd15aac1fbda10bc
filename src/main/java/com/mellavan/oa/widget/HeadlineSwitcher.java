/*
 * Cycles a list of strings. setDatas shows the first item without animation and stops rotation.
 * startRecycle posts a runnable that advances position and re-posts itself, and stopRecycle
 * removes that runnable. A click reports the index currently shown.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mellavan.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条轮播：每隔 INTERVAL 毫秒滚动到下一条，点击报告当前条目的位置。
 */
public class HeadlineSwitcher extends TextSwitcher {

    private static final long INTERVAL = 3000;
    private final List<String> datas = new ArrayList<>();
    /**
     * Index of the text now shown; setDatas resets it to 0.
     */
    private int position;
    private boolean recycling;
    private OnHeadlineItemClickListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With fewer than two items the chain ends without re-posting while recycling stays
            // true, so startRecycle will not restart it until stopRecycle or setDatas clears the
            // flag.
            if (!recycling || datas.size() < 2) return;
            // Wraps around: with three items, position goes 0, 1, 2, 0.
            position = (position + 1) % datas.size();
            // setText plays the fade animations, unlike setCurrentText in setDatas.
            setText(datas.get(position));
            postDelayed(this, INTERVAL);
        }
    };

    public HeadlineSwitcher(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(context);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextColor(context.getResources().getColor(R.color.widget_bar_title));
                tv.setTextSize(14);
                return tv;
            }
        });
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check keeps an empty list from reporting position 0.
                if (listener != null && position < datas.size()) listener.onClick(position);
            }
        });
    }

    public void setListener(OnHeadlineItemClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<String> list) {
        // Stopping first clears recycling, so callers must call startRecycle again after new data.
        stopRecycle();
        datas.clear();
        if (list != null) datas.addAll(list);
        position = 0;
        setCurrentText(datas.isEmpty() ? "" : datas.get(0));
    }

    public void startRecycle() {
        // Prevents posting a second chain, which would advance twice per interval.
        if (recycling) return;
        recycling = true;
        postDelayed(next, INTERVAL);
    }

    public void stopRecycle() {
        recycling = false;
        removeCallbacks(next);
    }

    public interface OnHeadlineItemClickListener {
        void onClick(int position);
    }
}
