/*
 * Adapter showing one PhoneContactBean per row with its name and number; it has a single row type
 * and reads from the caller's list by reference.
 */
package com.mellavan.oa.ui.contracts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.contracts.model.PhoneContactBean;

import java.util.List;

/**
 * 手机通讯录列表，一行一个号码
 */
public class ContactPhoneUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PhoneContactBean> datas;

    public ContactPhoneUserAdapter(List<PhoneContactBean> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_phone_user, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both views are cast to TextView, so the layout must provide them under these ids; a null
        // number shows as empty text.
        PhoneContactBean bean = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.contact_item_name)).setText(bean.getName());
        ((TextView) holder.itemView.findViewById(R.id.contact_item_number)).setText(bean.getNumber());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
