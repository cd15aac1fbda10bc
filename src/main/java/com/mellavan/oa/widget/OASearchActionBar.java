/*
 * Horizontal bar whose own ColorDrawable background starts fully transparent. Callers raise its
 * alpha, for example as content scrolls, and set top padding to the status bar height. Clicks on
 * the search text and on the button go to one listener.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mellavan.oa.R;

/**
 * 工作台顶部透明搜索栏：按状态栏高度留出顶部空间，背景随滚动渐显。
 */
public class OASearchActionBar extends LinearLayout {

    private ColorDrawable background;
    private OASearchActionBarListener listener;

    public OASearchActionBar(Context context) {
        this(context, null);
    }

    public OASearchActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_oa_search_action_bar, this, true);
        // Kept as a field so setSearchActionBarAlpha can change its alpha later.
        background = new ColorDrawable(getResources().getColor(R.color.widget_bar_bg));
        setBackground(background);
        setSearchActionBarAlpha(0);
        findViewById(R.id.oa_search_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole bar, while the button handler below passes only the button.
                if (listener != null) listener.onSearchClick(OASearchActionBar.this);
            }
        });
        findViewById(R.id.oa_search_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onButtonClick(v);
            }
        });
    }

    public void setStatusBarHeight(int height) {
        // Replaces the top padding rather than adding to it, so repeated calls do not stack.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void setSearchActionBarAlpha(int alpha) {
        // Clamps to 0..255, so 300 becomes 255 and -5 becomes 0, and callers may pass an unclamped
        // scroll-derived value.
        background.setAlpha(Math.max(0, Math.min(255, alpha)));
    }

    public void setOASearchActionBarListener(OASearchActionBarListener listener) {
        this.listener = listener;
    }

    public interface OASearchActionBarListener {
        void onButtonClick(View view);

        void onSearchClick(View searchActionBar);
    }
}
