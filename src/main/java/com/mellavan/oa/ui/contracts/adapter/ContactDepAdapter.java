/*
 * Adapter whose row layout comes from each ContactDepBean's type; only the name is bound, and only
 * when the inflated layout has a name view.
 */
package com.mellavan.oa.ui.contracts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.contracts.model.ContactDepBean;

import java.util.List;

/**
 * 通讯录部门页列表：部门、分隔线、人员三种行
 */
public class ContactDepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_PEOPLE = 2;
    public static final int TYPE_DIVIDER = 3;

    /**
     * Held by reference, so the owner edits this list and then calls a notify method to refresh
     * the rows.
     */
    private List<ContactDepBean> datas;

    public ContactDepAdapter(List<ContactDepBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_DEPARTMENT and TYPE_PEOPLE, not only TYPE_DIVIDER, falls back
        // to the divider layout.
        int layout = viewType == TYPE_DEPARTMENT ? R.layout.contact_item_department
                : viewType == TYPE_PEOPLE ? R.layout.contact_item_people : R.layout.contact_item_divider;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.contact_item_name);
        // A layout without contact_item_name, such as a divider row, yields null here and is left
        // unbound.
        if (name != null) {
            name.setText(datas.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
