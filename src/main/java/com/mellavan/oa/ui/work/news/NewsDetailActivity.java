/*
 * Shows one news item. initViews binds the views, applies an optional title from the intent, and
 * requests the detail by the press id extra. On a 200 response with data, the title, author and
 * formatted date fill the text views and the HTML content is rendered in the WebView. Otherwise
 * the server message, or a default text, is toasted.
 */
package com.mellavan.oa.ui.work.news;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.work.news.model.NewsDetailBean;
import com.mellavan.oa.utils.DateUtils;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity {
    /**
     * Intent extra keys: callers set PRESS_ID and may set TITLE.
     */
    public static final String PRESS_ID = "pressId";
    public static final String TITLE = "webview.title";
    private OAActionBar oaActionBar;
    private TextView newsTitle;
    private TextView newsAuthor;
    private TextView newsTime;
    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViews() {
        oaActionBar = findViewById(R.id.oa_actionbar);
        setOAActionbarBack(oaActionBar);
        String title = getIntent().getStringExtra(TITLE);
        // Without a title extra the action bar keeps the title from its layout.
        if (!TextUtils.isEmpty(title)) {
            oaActionBar.setTitle(title);
        }
        newsTitle = findViewById(R.id.news_title);
        newsAuthor = findViewById(R.id.news_author);
        newsTime = findViewById(R.id.news_time);
        webView = findViewById(R.id.webview);
        // Runs after the views are found, because the callback writes into them.
        getNewsDetail(getIntent().getStringExtra(PRESS_ID));
    }

    private void getNewsDetail(String pressId) {
        NewsHttp.getNewsDetail(pressId, new DialogCallback<BaseModel<NewsDetailBean>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<NewsDetailBean>> response) {
                BaseModel<NewsDetailBean> body = response.body();
                // A null body, a non-200 status or null data each skip rendering.
                if (body != null && body.status == 200 && body.data != null) {
                    NewsDetailBean bean = body.data;
                    newsTitle.setText(bean.pressTitle);
                    newsAuthor.setText(bean.pressAuthor);
                    newsTime.setText(DateUtils.formatDate(bean.pressDate));
                    // With a null base URL, relative links in the content have no base to resolve
                    // against; null content renders as an empty page.
                    webView.loadDataWithBaseURL(null, bean.pressContent == null ? "" : bean.pressContent, "text/html", "utf-8", null);
                } else if (body != null) {
                    // Reached only when there is a body; a null body shows no message at all.
                    ToastUtil.showShort(TextUtils.isEmpty(body.msg) ? "加载失败" : body.msg);
                }
            }
        });
    }
}
