/*
 * Callback that receives the ViewHolder of a clicked RecyclerView item.
 */
package com.mellavan.oa.interf;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerViewItemClickLitener2 {

    void onItemClick(RecyclerView.ViewHolder holder);
}
