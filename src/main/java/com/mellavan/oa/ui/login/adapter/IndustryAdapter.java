/*
 * ListView adapter showing each IndustryBean's name in the platform's activated single-line item,
 * so a chosen row can show as selected.
 */
package com.mellavan.oa.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavan.oa.ui.login.model.IndustryBean;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {
    private Context ctx;
    private List<IndustryBean> list;

    public IndustryAdapter(Context ctx, List<IndustryBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not asked for any.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated only when no recycled view is given; the root of this platform layout is a
            // TextView, which the cast relies on.
            view = LayoutInflater.from(ctx).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        ((TextView) view).setText(list.get(i).name);
        return view;
    }
}
