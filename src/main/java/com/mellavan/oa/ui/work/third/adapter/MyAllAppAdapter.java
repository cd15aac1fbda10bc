/*
 * Shows grouped apps in a grid, where type 1 rows are group titles spanning the full width and
 * other rows are app cells. Each row is a TypeBean whose added flag drives the edit badge. While
 * edit mode is on, tapping an app flips that flag, redraws the cell and reports the add or removal
 * to the listener. The other direction comes through onUserAppRemove, which clears the flag on
 * every row holding an app with the same id, so this list stays in step when another list removes
 * the app.
 */
package com.mellavan.oa.ui.work.third.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavan.oa.R;
import com.mellavan.oa.ui.work.third.interf.OnAppAddOrRemoveListener;
import com.mellavan.oa.ui.work.third.interf.OnUserAppRemoveListener;
import com.mellavan.oa.ui.work.third.model.ThirdAppBean;
import com.mellavan.oa.ui.work.third.model.TypeBean;

import java.util.List;

/**
 * 全部应用：分组标题占满一行，应用按格显示；编辑模式下点击应用加入或移出"我的应用"。
 */
public class MyAllAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnUserAppRemoveListener {

    /**
     * Any other type value is treated as an app row, so those rows need a non-null appBean.
     */
    private static final int TYPE_TITLE = 1;

    private Context context;
    private List<TypeBean> datas;
    /**
     * Badges show, and taps act, only while this is true.
     */
    private boolean edit = false;
    /**
     * Optional; taps still toggle the flag when it is null.
     */
    private OnAppAddOrRemoveListener mAppAddOrRemoveListener;

    public MyAllAppAdapter(Context context, List<TypeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnAppAddOrRemoveListener(OnAppAddOrRemoveListener listener) {
        mAppAddOrRemoveListener = listener;
    }

    /**
     * Rebinds every row so each badge shows or hides at once.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager must be set before setAdapter, or this lookup is never installed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 4, for example, a title takes all 4 columns and each
                    // app takes 1.
                    return getItemViewType(position) == TYPE_TITLE ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.third_app_item_title, parent, false));
        }
        // The listener is set once per holder and reads the position at click time, so a recycled
        // holder acts on the row it now shows.
        final AppHolder holder = new AppHolder(inflater.inflate(R.layout.third_app_item_my_app, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Ignores taps outside edit mode and taps on a holder that no longer has an
                // adapter position.
                if (!edit || position == RecyclerView.NO_POSITION) {
                    return;
                }
                TypeBean bean = datas.get(position);
                // Flipped on the shared TypeBean, so the new state survives later rebinds.
                bean.added = !bean.added;
                // Redraws only this cell so the badge switches between the added and add images.
                notifyItemChanged(position);
                if (mAppAddOrRemoveListener != null) {
                    if (bean.added) {
                        mAppAddOrRemoveListener.onAppAdd(bean.appBean);
                    } else {
                        mAppAddOrRemoveListener.onAppRemove(bean.appBean);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypeBean bean = datas.get(position);
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).title.setText(bean.title);
            return;
        }
        AppHolder appHolder = (AppHolder) holder;
        appHolder.appName.setText(bean.appBean.name);
        Glide.with(context).load(bean.appBean.appIcon).into(appHolder.appIcon);
        // INVISIBLE rather than GONE keeps the cell's layout the same in and out of edit mode.
        appHolder.editIcon.setVisibility(edit ? View.VISIBLE : View.INVISIBLE);
        appHolder.editIcon.setImageResource(bean.added ? R.drawable.third_app_added : R.drawable.third_app_add);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onUserAppRemove(ThirdAppBean.AppBean app) {
        for (int i = 0; i < datas.size(); i++) {
            TypeBean bean = datas.get(i);
            if (bean.appBean != null && bean.appBean.id == app.id) {
                // Clears the flag without calling the add/remove listener, so the removal is not
                // reported back.
                bean.added = false;
                notifyItemChanged(i);
            }
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.group_title);
        }
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;
        ImageView editIcon;

        AppHolder(View view) {
            super(view);
            appIcon = view.findViewById(R.id.app_icon);
            appName = view.findViewById(R.id.app_name);
            editIcon = view.findViewById(R.id.edit_icon);
        }
    }
}
