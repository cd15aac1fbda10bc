/*
 * Shows one group's news in a pull-to-refresh, load-more list, ten entries per page. The fragment
 * is built with newInstance so that onCreate can read the group id back. initLazyView sets up the
 * list, footer and item click, and lazyLoad starts the first refresh. onRefresh and onLoadMore set
 * the page and call getNewsList. Its callback replaces or appends to the list the adapter shares,
 * ends both loading indicators and rolls back the page of a failed load-more.
 */
package com.mellavan.oa.ui.work.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.base.LazyLoadFragment;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.interf.OnRecyclerViewItemClickLitener2;
import com.mellavan.oa.ui.work.news.NewsDetailActivity;
import com.mellavan.oa.ui.work.news.NewsHttp;
import com.mellavan.oa.ui.work.news.adpter.NewsListAdapter;
import com.mellavan.oa.ui.work.news.model.NewsDetailBean;
import com.mellavan.oa.widget.RecyclerViewLoadingMoreView;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends LazyLoadFragment implements XRecyclerView.LoadingListener {

    XRecyclerView recyclerView;
    private NewsListAdapter mAdapter;
    /**
     * Zero-based page index sent with each request. onRefresh resets it to 0, and onLoadMore
     * advances it before asking.
     */
    private int page = 0;
    /**
     * The same list object is handed to the adapter, so the fragment only changes it in place and
     * then notifies the adapter.
     */
    private List<NewsDetailBean> newsBeanList = new ArrayList<>();
    private static final String GROUP_ID = "groupId";
    private int groupId;

    /**
     * The id goes into the arguments bundle so onCreate can read it back, also after the system
     * recreates the fragment.
     */
    public static NewsListFragment newInstance(int id) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt(GROUP_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument reads as -1, which is then sent as the group id.
        groupId = getArguments().getInt(GROUP_ID, -1);
    }

    @Override
    protected void lazyLoad() {
        Logger.d("isViewCreate:" + isViewCreated);
        Logger.d("isFirstLoad:" + isFirstLoad);
        Logger.d("isVisible:" + isVisible);
        // Starting a refresh here leads the list to call onRefresh, so the first page comes
        // through the same path as a user pull.
        recyclerView.refresh();
    }

    @Override
    protected void initLazyView(View mRootView) {
        recyclerView = mRootView.findViewById(R.id.recyclervew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsListAdapter(getContext(), newsBeanList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        final RecyclerViewLoadingMoreView loadMoreView = new RecyclerViewLoadingMoreView(getContext());
        // The custom footer follows the list's load-more states. The no-more state is applied only
        // when noMore is true, so setNoMore(false) leaves the footer as it is.
        recyclerView.setFootView(loadMoreView, new CustomFooterViewCallBack() {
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
                if (noMore) {
                    ((RecyclerViewLoadingMoreView) yourFooterView).setNoMore();
                }
            }
        });
        loadMoreView.setVisibility(View.GONE);//初始让脚布局不可见
        mAdapter.setListener(new OnRecyclerViewItemClickLitener2() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The adapter position counts the refresh header that XRecyclerView puts ahead of
                // the items. For example, the first news row sits at position 1 and maps to list
                // index 0.
                int position = holder.getAdapterPosition() - 1;
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.PRESS_ID, newsBeanList.get(position).pressId);
                intent.putExtra(NewsDetailActivity.TITLE, getString(R.string.news_detail));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        getNewsList(true);
    }

    @Override
    public void onLoadMore() {
        page++;
        getNewsList(false);
    }

    public void getNewsList(final boolean refresh) {
        // Asks for the current page, ten entries per page, for this fragment's group, with the
        // fragment as the request tag.
        NewsHttp.getNewsListById(this, page, 10, groupId, new JsonCallBack<BaseModel<List<NewsDetailBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<NewsDetailBean>>> response) {
                BaseModel<List<NewsDetailBean>> body = response.body();
                // When the body is null or the status is not 200, the list is left as is and
                // both indicators are completed.
                if (body != null && body.status == 200) {
                    if (refresh) {
                        // Only a successful refresh clears the list, so a failed refresh keeps the
                        // old entries on screen.
                        newsBeanList.clear();
                    }

                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();

                    // An empty page marks the end and stops further load-more. A later answer with
                    // data, for example from a refresh, sets it back to false.
                    if (body.data.size() <= 0) {
                        recyclerView.setNoMore(true);
                    } else {
                        recyclerView.setNoMore(false);
                    }

                    // New entries are appended after any clear. A refresh therefore leaves exactly
                    // the first page, and a load-more adds to the end.
                    newsBeanList.addAll(body.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    // The failed page is asked for again by the next load-more.
                    if (!refresh) {
                        page--;
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<List<NewsDetailBean>>> response) {
                // The base class handles the error first; then the same cleanup runs as for a
                // non-200 answer.
                super.onError(response);
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // For example, if loading page 3 fails, page goes back to 2, so the next load-more
                // asks for page 3 again.
                if (!refresh) {
                    page--;
                }
            }
        });
    }
}
