/*
 * Builds a bottom tab bar from a list of CustomTabEntity values. For each entry, setTabData
 * creates a FrameLayout holding a vertical icon-and-title block at child 0 and a hidden 8dp dot at
 * child 1. setMsgMargin and updateTabs rely on that child order. The selected index lives in
 * currentTab; setCurrentTab and taps update it and then restyle every tab. A tap on the current
 * tab reports onTabReselect, while any other tab is selected first and then reported through
 * onTabSelect.
 */
package com.mellavan.toollibrary.flycotablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.toollibrary.flycotablayout.listener.CustomTabEntity;
import com.mellavan.toollibrary.flycotablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 底部导航：每个 tab 为图标加文字，选中项换选中图标和颜色；每个 tab 带一个未读红点。
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Kept in step with the child views: entry i in this list styles child i in updateTabs.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        tabEntities.clear();
        // The entries are copied into this list, so later changes to the passed list do not change
        // the tabs.
        tabEntities.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            content.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            content.addView(title);
            tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            View msg = new View(getContext());
            msg.setBackgroundResource(R.drawable.lib_msg_dot);
            msg.setVisibility(GONE);
            // The dot is anchored at the top centre. setMsgMargin later shifts it from there with
            // left and top margins.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            tab.addView(msg, lp);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        // currentTab is updated before the listener runs, so the callback already
                        // sees the new tab as current.
                        setCurrentTab(position);
                        if (listener != null) listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // currentTab is not reset here, so a value set earlier decides which of the new tabs is
        // styled as selected.
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * There is no range check. A position outside the tabs leaves none styled as selected, and
     * updateTabs never reads tabEntities at that index.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    /** 未读红点相对图标右上角的偏移（dp）；位置越界时忽略。 */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        // getChildCount works as the bound because every child is one tab.
        if (position < 0 || position >= getChildCount()) return;
        View msg = ((FrameLayout) getChildAt(position)).getChildAt(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
        // For example, leftPadding 4 and bottomPadding -2 give margins of 16dp left and 4dp top.
        // Any bottomPadding below -6 is clamped to a top margin of 0.
        lp.leftMargin = dp(12 + leftPadding);
        lp.topMargin = dp(Math.max(0f, 6 + bottomPadding));
        msg.setLayoutParams(lp);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(getResources().getColor(selected ? R.color.lib_tab_selected : R.color.lib_tab_unselected));
            getChildAt(i).setSelected(selected);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 3dp at density 1.5 is 4.5, and adding 0.5
        // before truncation gives 5.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
