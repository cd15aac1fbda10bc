/*
 * Breadcrumb adapter listing department path entries in order: every entry shows its name with an
 * arrow after it, while the last one, the current department, gets its own color and no arrow.
 * TopBean is the Parcelable entry, carrying a name and an id so the path can travel in an Intent
 * or Bundle.
 */
package com.mellavan.oa.ui.contracts.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.oa.R;

import java.util.List;

/**
 * 通讯录顶部的部门路径，最后一项为当前部门
 */
public class ContactDepTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TopBean> datas;

    public ContactDepTopAdapter(Context context, List<TopBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_item_top, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.contact_item_name);
        name.setText(datas.get(position).depName);
        // Recomputed on each bind, so after the list grows or shrinks, the previous last row needs
        // a rebind to regain its arrow and link color.
        boolean last = position == datas.size() - 1;
        name.setTextColor(context.getResources().getColor(last ? R.color.contact_top_current : R.color.contact_top_link));
        holder.itemView.findViewById(R.id.contact_item_arrow).setVisibility(last ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class TopBean implements Parcelable {
        public String depName;
        public int depId;

        public TopBean(String depName, int depId) {
            this.depName = depName;
            this.depId = depId;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other mixes up name and id.
         */
        protected TopBean(Parcel in) {
            depName = in.readString();
            depId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(depName);
            dest.writeInt(depId);
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors, so no content flags are set.
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild single entries and arrays.
         */
        public static final Creator<TopBean> CREATOR = new Creator<TopBean>() {
            @Override
            public TopBean createFromParcel(Parcel in) {
                return new TopBean(in);
            }

            @Override
            public TopBean[] newArray(int size) {
                return new TopBean[size];
            }
        };
    }
}
