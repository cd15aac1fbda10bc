/*
 * Draws a row of equal-width text segments inside a 1dp rounded border in the selected colour.
 * setTabData rebuilds the segments from an array of titles and reapplies the selection.
 * setCurrentTab fills the chosen segment with that colour and white text, and leaves the others
 * transparent with coloured text. The current segment reports onTabReselect when tapped; any other
 * segment is selected first and then reported through onTabSelect.
 */
package com.mellavan.toollibrary.flycotablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.toollibrary.flycotablayout.listener.OnTabSelectListener;

/**
 * 分段选择条：一组等宽文字段，选中段填充底色。
 */
public class SegmentTabLayout extends LinearLayout {

    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), getResources().getColor(R.color.lib_tab_selected));
        border.setCornerRadius(dp(4));
        setBackground(border);
        // The 1dp padding keeps the segment backgrounds inside the stroke, so the filled segment
        // does not paint over the border.
        setPadding(dp(1), dp(1), dp(1), dp(1));
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(16), dp(6), dp(16), dp(6));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the earlier selection when it still fits, otherwise moves to the last segment. For
        // example, currentTab 3 with two titles becomes 1. An empty array gives 0 with no
        // segments.
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.length - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Any position is stored as given; one outside the segments leaves all of them unselected.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setTabData adds only TextView children.
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? getResources().getColor(R.color.lib_tab_selected) : Color.TRANSPARENT);
            tab.setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.lib_tab_selected));
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 1dp at density 1.5 is 1.5, and adding 0.5
        // before truncation gives 2.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
