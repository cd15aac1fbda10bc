/*
 * Turns a list of news entries into RecyclerView rows, each showing title, author, formatted date
 * and a picture loaded by Glide. The adapter works on the caller's list object, so the owner
 * changes that list and then notifies the adapter. Clicks reach a listener set through
 * setListener. The clicked row's holder is carried to the listener in the row view's tag.
 */
package com.mellavan.oa.ui.work.news.adpter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellavan.oa.R;
import com.mellavan.oa.interf.OnRecyclerViewItemClickLitener2;
import com.mellavan.oa.ui.work.news.model.NewsDetailBean;
import com.mellavan.oa.utils.DateUtils;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsDetailBean> mNewsBeanList;
    private OnRecyclerViewItemClickLitener2 litener;

    /**
     * The list is stored as given, not copied, so later changes by the caller show up once the
     * adapter is notified. A null list gives zero rows through getItemCount.
     */
    public NewsListAdapter(Context context, List<NewsDetailBean> newsBeanList) {
        this.context = context;
        this.mNewsBeanList = newsBeanList;
    }

    /**
     * Falls through to the default, so every position has the same view type and
     * onCreateViewHolder never needs to look at viewType.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_news_layout, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.content.setText(mNewsBeanList.get(position).pressTitle);
        newsHolder.author.setText(mNewsBeanList.get(position).pressAuthor);
        newsHolder.time.setText(DateUtils.formatDate(mNewsBeanList.get(position).pressDate));
        // The holder is put on the row view so the click handler can pass that holder on. The
        // receiver then reads the current adapter position from it.
        holder.itemView.setTag(holder);
        // A fresh click listener is set on each bind. The listener field is read only at click
        // time, so a listener set after binding still gets clicks, and a null one makes the click
        // do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (litener != null) {
                    litener.onItemClick((RecyclerView.ViewHolder) v.getTag());
                }
            }
        });

        // Loading into the same ImageView replaces any earlier Glide request for it, so a recycled
        // row does not keep the previous entry's picture.
        Glide.with(context).load(mNewsBeanList.get(position).pressImgUrl).into(newsHolder.picture);
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.picture)
        ImageView picture;

        public NewsHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView through the generated NewsHolder
            // binding.
            ButterKnife.bind(this, itemView);
        }
    }

    class NewsHolderOne extends RecyclerView.ViewHolder {

        public NewsHolderOne(View itemView) {
            super(itemView);
        }
    }

    class NewsHolderTwo extends RecyclerView.ViewHolder {

        public NewsHolderTwo(View itemView) {
            super(itemView);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mNewsBeanList == null ? 0 : mNewsBeanList.size();
    }

    /**
     * May be called before or after rows are bound, since clicks read the field when they happen.
     */
    public void setListener(OnRecyclerViewItemClickLitener2 litener) {
        this.litener = litener;
    }
}
