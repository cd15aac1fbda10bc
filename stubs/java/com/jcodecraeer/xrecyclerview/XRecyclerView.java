// Stands in for XRecyclerView (com.jcodecraeer.xrecyclerview): rows are the refresh header, the added headers, the data, then the load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A plain TextView showing pull and refresh text, unlike XRecyclerView, whose refresh header
     * shows an arrow and a progress indicator.
     */
    private final TextView refreshHeader;
    private final int refreshHeight;
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Null until setFootView is called, so there is no load-more footer row by default, unlike
     * XRecyclerView, which builds its own loading footer.
     */
    private View footView;
    private CustomFooterViewCallBack footerCallBack;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private float lastY = -1;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            wrapAdapter.notifyItemRangeChanged(start + dataOffset(), count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            wrapAdapter.notifyItemRangeChanged(start + dataOffset(), count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            wrapAdapter.notifyItemRangeInserted(start + dataOffset(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            wrapAdapter.notifyItemRangeRemoved(start + dataOffset(), count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            for (int i = 0; i < count; i++) {
                wrapAdapter.notifyItemMoved(from + i + dataOffset(), to + i + dataOffset());
            }
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private int dataOffset() {
        return 1 + headerViews.size();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyWrapper();
    }

    public void setFootView(@NonNull View view, CustomFooterViewCallBack callBack) {
        footView = view;
        footerCallBack = callBack;
        notifyWrapper();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        notifyWrapper();
    }

    /** Shows the refreshing header and asks the listener to refresh. */
    public void refresh() {
        if (!pullRefreshEnabled || loadingListener == null) return;
        refreshing = true;
        setHeaderHeight(refreshHeight, "正在刷新...");
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0, "");
        if (noMore) setNoMore(false);
        notifyWrapper();
    }

    public void loadMoreComplete() {
        loadingData = false;
        if (footView != null && footerCallBack != null) footerCallBack.onLoadMoreComplete(footView);
        notifyWrapper();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        if (footView != null && footerCallBack != null) footerCallBack.onSetNoMore(footView, noMore);
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    private void setHeaderHeight(int height, String text) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
        refreshHeader.setText(text);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || !loadingMoreEnabled
                || refreshing || noMore || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Only LinearLayoutManager and its subclasses can trigger load-more here; XRecyclerView
        // also handles StaggeredGridLayoutManager.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        int count = lm.getItemCount();
        if (lm.getChildCount() > 0 && lm.findLastVisibleItemPosition() >= count - 1 && count > lm.getChildCount()) {
            loadingData = true;
            if (footView != null && footerCallBack != null) footerCallBack.onLoadingMore(footView);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canPull = pullRefreshEnabled && !refreshing && loadingListener != null
                && refreshHeader.getParent() != null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = refreshHeader.getLayoutParams().height;
                if (canPull && (dy > 0 || height > 0)) {
                    // The header grows by half the finger's travel, while XRecyclerView divides
                    // the drag by 3; for example, a 96 px pull at density 2 reaches the 96 px
                    // refresh height here.
                    int h = Math.max(0, height + (int) (dy / 2));
                    setHeaderHeight(h, h >= refreshHeight ? "松开刷新" : "下拉刷新");
                    if (h > 0) return false;
                }
                break;
            default:
                lastY = -1;
                if (canPull && refreshHeader.getLayoutParams().height > 0) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight) {
                        refresh();
                    } else {
                        setHeaderHeight(0, "");
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        private boolean hasFooter() {
            return loadingMoreEnabled && footView != null;
        }

        @Override
        public int getItemCount() {
            return dataOffset() + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position <= headerViews.size()) return HEADER_INIT_INDEX + position - 1;
            int index = position - dataOffset();
            if (index < inner.getItemCount()) {
                int type = inner.getItemViewType(index);
                if (type >= TYPE_REFRESH_HEADER) {
                    throw new IllegalStateException("XRecyclerView reserves view types from 10000 on");
                }
                return type;
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new FixedHolder(refreshHeader);
            if (viewType == TYPE_FOOTER) return new FixedHolder(footView);
            if (viewType >= HEADER_INIT_INDEX) return new FixedHolder(headerViews.get(viewType - HEADER_INIT_INDEX));
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int index = position - dataOffset();
            if (index >= 0 && index < inner.getItemCount()) inner.onBindViewHolder(holder, index);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int index = position - dataOffset();
            if (index >= 0 && index < inner.getItemCount()) inner.onBindViewHolder(holder, index, payloads);
        }
    }
}
