/*
 * Row click callback that tells a tap on the row body from a tap on its extra button.
 */
package com.mellavan.oa.interf;

import android.support.v7.widget.RecyclerView;

/**
 * 条目主体和条目上额外按钮的点击
 */
public interface OnRecyclerViewMultiItemClickListener {

    void onMainItemClick(RecyclerView.ViewHolder holder);

    void onExtraItemClick(RecyclerView.ViewHolder holder);
}
