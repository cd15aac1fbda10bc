/*
 * Binds a list of strings to bare TextViews, one per row. The backing list starts empty and no
 * method of this class adds to it, so the adapter reports zero items.
 */
package com.mellavan.oa.ui.work.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台头部下方的资讯列表（目前没有数据来源，列表为空）。
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.InfoHolder> {

    /**
     * Private and never filled here, so getItemCount stays 0.
     */
    private List<String> datas = new ArrayList<>();

    @NonNull
    @Override
    public InfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code with no layout file, so text style comes from TextView defaults.
        return new InfoHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoHolder holder, int position) {
        ((TextView) holder.itemView).setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class InfoHolder extends RecyclerView.ViewHolder {
        InfoHolder(TextView view) {
            super(view);
        }
    }
}
