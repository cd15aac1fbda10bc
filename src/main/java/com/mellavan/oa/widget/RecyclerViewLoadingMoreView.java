/*
 * Footer view built in code: a small spinner and a hint text in a centered row. It switches
 * between three states by setting the spinner's visibility and the text resource.
 */
package com.mellavan.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.DensityUtils;

/**
 * XRecyclerView 的加载更多底部视图：加载中 / 加载完成 / 没有更多。
 */
public class RecyclerViewLoadingMoreView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public RecyclerViewLoadingMoreView(Context context) {
        this(context, null);
    }

    public RecyclerViewLoadingMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Gives the view match-parent width and 44dp height even before a parent assigns its own
        // params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44f)));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.widget_hint_text));
        textView.setPadding(DensityUtils.dp2px(context, 8f), 0, 0, 0);
        addView(progressBar);
        addView(textView);
        // Starts in the loading state.
        setLoading();
    }

    public void setLoading() {
        // Shows the spinner again after setLoadComplete or setNoMore hid it.
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.widget_loading);
    }

    public void setLoadComplete() {
        // The two end states differ only in their text.
        progressBar.setVisibility(GONE);
        textView.setText(R.string.widget_load_complete);
    }

    public void setNoMore() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.widget_no_more);
    }
}
