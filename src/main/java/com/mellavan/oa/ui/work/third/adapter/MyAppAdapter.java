/*
 * Shows the user's chosen apps as RecyclerView rows with an icon and a name, and lets them be
 * removed in edit mode. The adapter works on the caller's list directly. Every add or remove edits
 * that list, notifies the RecyclerView and then recomputes the view's height through measureSize.
 * A tap in edit mode removes the tapped app and reports it to the OnUserAppRemoveListener.
 * onAppAdd and onAppRemove apply changes that start elsewhere. setEdit switches every row between
 * its normal and edit look.
 */
package com.mellavan.oa.ui.work.third.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellavan.oa.R;
import com.mellavan.oa.interf.OnRecyclerViewItemClickListener;
import com.mellavan.oa.ui.work.third.interf.OnAppAddOrRemoveListener;
import com.mellavan.oa.ui.work.third.interf.OnUserAppRemoveListener;
import com.mellavan.oa.ui.work.third.model.ThirdAppBean;
import com.mellavan.oa.utils.DensityUtils;

import java.util.List;

public class MyAppAdapter extends RecyclerView.Adapter<MyAppAdapter.MyViewHolder> implements OnAppAddOrRemoveListener {

    private Context context;
    /**
     * The caller's list is held by reference, so positions here must match what the RecyclerView
     * was last told.
     */
    private List<ThirdAppBean.AppBean> myAppDatas;
    private RecyclerView recyclerView;

    /**
     * While true, rows show the edit icon and a tap removes that app.
     */
    private boolean edit = false;

    private OnUserAppRemoveListener mUserAppRemoveListener;

    public MyAppAdapter(Context context, List<ThirdAppBean.AppBean> myAppDatas, RecyclerView recyclerView) {
        this.context = context;
        this.myAppDatas = myAppDatas;
        this.recyclerView = recyclerView;

        // In edit mode a tap removes the app from the user's list
        this.recyclerView.addOnItemTouchListener(new OnRecyclerViewItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position is NO_POSITION while a row is being removed or laid out.
                // Skipping it keeps remove from being called with -1.
                int position = vh.getAdapterPosition();
                if (edit && position != RecyclerView.NO_POSITION) {
                    // The entry is removed before notifyItemRemoved, so getItemCount already
                    // matches when the RecyclerView reads it.
                    ThirdAppBean.AppBean removedData = myAppDatas.remove(position);
                    notifyItemRemoved(position);

                    measureSize();

                    // The listener gets the removed bean only after the list, the view and the
                    // height are updated.
                    if (mUserAppRemoveListener != null) {
                        mUserAppRemoveListener.onUserAppRemove(removedData);
                    }
                }
            }
        });

    }

    public void setOnUserAppRemoveListener(OnUserAppRemoveListener userAppRemoveListener) {
        mUserAppRemoveListener = userAppRemoveListener;
    }

    @NonNull
    @Override
    public MyAppAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.third_app_item_my_app, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAppAdapter.MyViewHolder holder, int position) {
        if (edit) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundColor(Color.parseColor("#f1f2f3"));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when edit mode toggles.
            holder.editIcon.setVisibility(View.INVISIBLE);
            holder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        ThirdAppBean.AppBean data = myAppDatas.get(position);
        holder.appName.setText(data.name);
        // Glide loads the bean's appIcon value into the recycled ImageView without blocking the
        // bind.
        Glide.with(context)
                .load(data.appIcon)
                .into(holder.appIcon);
    }

    @Override
    public int getItemCount() {
        return myAppDatas.size();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;

        // Every row's look depends on edit, so every bound row has to be rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onAppRemove(ThirdAppBean.AppBean app) {
        // Only the first entry with a matching id is removed. If none matches, neither the list
        // nor the height changes.
        for (int i = 0; i < myAppDatas.size(); i++) {
            if (myAppDatas.get(i).id == app.id) {
                myAppDatas.remove(i);
                notifyItemRemoved(i);

                measureSize();
                return;
            }
        }

    }

    @Override
    public void onAppAdd(ThirdAppBean.AppBean app) {
        myAppDatas.add(app);
        // The app is appended, so its position is the last index: 3 when the list grows to four
        // entries.
        notifyItemInserted(myAppDatas.size() - 1);
        measureSize();
    }

    // Height grows by one row (80dp) per four apps, up to three rows
    private void measureSize() {

        // Example: with six apps dataSize is 6, so the first test fails and the second holds,
        // giving 160dp. An empty list still gets 80dp.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int dataSize = myAppDatas.size();
        if (dataSize <= 4) {
            layoutParams.height = DensityUtils.dp2px(context, 80);
        } else if (dataSize <= 8) {
            layoutParams.height = DensityUtils.dp2px(context, 160);
        } else {
            layoutParams.height = DensityUtils.dp2px(context, 240);
        }
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;
        @BindView(R.id.app_icon)
        ImageView appIcon;
        @BindView(R.id.app_name)
        TextView appName;
        @BindView(R.id.edit_icon)
        ImageView editIcon;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields through MyAppAdapter$MyViewHolder_ViewBinding. The
            // fields are package-private so that class can assign them.
            ButterKnife.bind(this, view);
        }
    }
}
