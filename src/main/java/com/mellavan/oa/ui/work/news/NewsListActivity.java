/*
 * Shows a paged list of news of one type in an XRecyclerView with pull-to-refresh and load-more,
 * loading ten items per request. The type and title arrive as Intent extras set by start, and
 * initStatus reads them before triggering a refresh. A refresh resets page to 0, and each
 * load-more raises page before it loads. getNewsList replaces the contents of the shared
 * newsBeanList on refresh, appends to it on load-more, and then notifies the adapter. A load-more
 * that fails lowers page again so the same page is requested next time. Tapping an item opens
 * NewsDetailActivity with that item's press id.
 */
package com.mellavan.oa.ui.work.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.interf.OnRecyclerViewItemClickLitener2;
import com.mellavan.oa.ui.work.news.adpter.NewsListAdapter;
import com.mellavan.oa.ui.work.news.model.NewsDetailBean;
import com.mellavan.oa.widget.OAActionBar;
import com.mellavan.oa.widget.RecyclerViewLoadingMoreView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NewsListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Zero-based page index sent with each request; onRefresh resets it to 0 and onLoadMore raises
     * it before loading.
     */
    private int page = 0;
    private NewsListAdapter mAdapter;
    OAActionBar mOAActionBar;
    XRecyclerView recyclerView;

    public static final String NEWS_TYPE = "news_type";
    public static final  String  NEWS_TYPE_TITLE="news_type_title";

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<NewsDetailBean> newsBeanList = new ArrayList<>();

    /**
     * Defaults to 1, and initStatus replaces it with the NEWS_TYPE extra, which also falls back to
     * 1 when the extra is absent.
     */
    private int type = 1;
    private String newsTypeTitle;

    @Override
    public int getLayout() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void initViews() {
        setOAActionbarBack(mOAActionBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsListAdapter(this, newsBeanList);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);

        RecyclerViewLoadingMoreView loadingView = new RecyclerViewLoadingMoreView(this);
        // The footer callback maps the list's loading, complete and no-more states onto the custom
        // loading view; onSetNoMore with false leaves the footer as it is.
        recyclerView.setFootView(loadingView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {
                ((RecyclerViewLoadingMoreView) yourFooterView).setLoading();
            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {
                ((RecyclerViewLoadingMoreView) yourFooterView).setLoadComplete();
            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {
                if (noMore)
                    ((RecyclerViewLoadingMoreView) yourFooterView).setNoMore();
            }
        });
        loadingView.setVisibility(View.GONE);

        mAdapter.setListener(new OnRecyclerViewItemClickLitener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // subtract the refresh header
                int position = viewHolder.getAdapterPosition() - 1;
                // For example, the first item sits at adapter position 1 behind the header, so it
                // maps to index 0 of newsBeanList.
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.PRESS_ID, newsBeanList.get(position).pressId);
                intent.putExtra(NewsDetailActivity.TITLE, getString(R.string.news_detail));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initStatus() {
        type = getIntent().getIntExtra(NEWS_TYPE, 1);
        newsTypeTitle = getIntent().getStringExtra(NEWS_TYPE_TITLE);
        // A missing title extra shows an empty title instead of passing null to setTitle.
        mOAActionBar.setTitle(TextUtils.isEmpty(newsTypeTitle)?"":newsTypeTitle);
        // Called after type has been read, so a load started by this refresh uses the type from
        // the extra.
        recyclerView.refresh();
    }

    @Override
    public void onRefresh() {
        page = 0;
        getNewsList(true);
    }

    @Override
    public void onLoadMore() {
        // Raised before loading, so the first load-more after a refresh requests page 1; a failed
        // load undoes this.
        page++;
        getNewsList(false);
    }

    public void getNewsList(boolean refresh) {

        NewsHttp.getNesByType(this,page, 10, type,new JsonCallBack<BaseModel<List<NewsDetailBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<NewsDetailBean>>> response) {
                BaseModel<List<NewsDetailBean>> result = response.body();
                // Only status 200 counts as success; any other status or a null body goes to the
                // else branch, which is handled like a failure.
                if (result != null && result.status == 200) {
                    // refresh is the flag captured from the call, so old items are cleared only
                    // once new data has arrived and stay visible while the request runs.
                    if (refresh) {
                        newsBeanList.clear();
                    }
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // An empty page marks the end of the list; any non-empty page, even one
                    // shorter than 10 items, turns load-more back on.
                    if (result.data.size() <= 0) {              //已经全部加载完毕
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }
                    newsBeanList.addAll(result.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Both complete calls run whichever kind of load this was, so the header or
                    // footer stops its indicator in either case.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // Undoes the increment from onLoadMore so the failed page is requested again;
                    // a failed refresh leaves page at 0.
                    if (!refresh) {
                        page--;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<NewsDetailBean>>> response) {
                super.onError(response);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (!refresh) {
                    page--;
                }
            }
        });

    }

    /**
     * Entry point for callers: packs the type and title into the Intent extras that initStatus
     * reads.
     */
    public static void start(Context context, int newsType, String newsTypeTitle) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra(NEWS_TYPE, newsType);
        intent.putExtra(NEWS_TYPE_TITLE,newsTypeTitle);
        context.startActivity(intent);
    }
}
