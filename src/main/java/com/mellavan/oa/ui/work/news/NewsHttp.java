/*
 * Collects the press service endpoints, with static helpers that each post one OkGo request with
 * form parameters such as page, rows, pressId or groupId and deliver the parsed response to the
 * caller's callback. getNewsList and getNewsDetail set no tag, so their requests are not tied to a
 * caller tag. The other helpers tag their requests with the object the caller passes.
 */
package com.mellavan.oa.ui.work.news;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.work.news.model.NewsDetailBean;
import com.mellavan.oa.ui.work.news.model.NewsTitleBean;

import java.util.List;

public class NewsHttp {

    //获取新闻列表
    public static final String GET_NEWS_LIST = "http://oa.example:9001/api/mobilework-press-service/press/findNewsPagesMob";

    //获取新闻详情
    public static final String GET_NEWS_DETAIL = "http://oa.example:9001/api/mobilework-press-service/press/findByNewsId";

    //根据新闻类型获取新闻列表
    @Deprecated
    public static  final  String COMPANY_NEWS_BY_TYEP = "http://oa.example:9001/api/mobilework-press-service/press/findPressMob";

    //获取新闻标题集合
    public static final String NEWS_TITLE_LIST = "http://oa.example:9001/api/mobilework-press-service/pressgroup/findgroup";

    //根据标题id获取新闻列表
    public static final String  NEWS_LIST_BY_TITL_ID = "http://oa.example:9001/api/mobilework-press-service/press/findpressbygroupMob";


    /**
     * 获取新闻列表
     *
     * @param page
     * @param rows
     * @param callback
     */
    public static void getNewsList(int page, int rows, Callback<NewsDetailBean> callback) {

        // The response type here is a bare NewsDetailBean rather than one wrapped in BaseModel,
        // unlike the other helpers in this class.
        OkGo.<NewsDetailBean>post(GET_NEWS_LIST).params("page", page).params("rows", rows).execute(callback);
    }

    /**
     * 获取新闻详情
     *
     * @param pressId
     * @param callback
     */
    public static void getNewsDetail(String pressId, Callback<BaseModel<NewsDetailBean>> callback) {
        // pressId is sent as a form parameter; NewsListActivity passes an item's pressId to
        // NewsDetailActivity under its PRESS_ID extra.
        OkGo.<BaseModel<NewsDetailBean>>post(GET_NEWS_DETAIL).params("pressId",pressId).execute(callback);

    }



    /**
     * 根据新闻类型获取新闻列表
     *
     * @param callback
     */
    @Deprecated
    public static void getNesByType(Object tag,int page, int rows, int type, Callback<BaseModel<List<NewsDetailBean>>> callback) {
        // page, rows and type are sent as POST parameters; NewsListActivity always sends rows 10,
        // and a page that starts at 0 on refresh and rises by one with each load-more.
        OkGo.<BaseModel<List<NewsDetailBean>>>post(COMPANY_NEWS_BY_TYEP).tag(tag).params("page",page).params("rows",rows).params("type", type).execute(callback);

    }

    /**
     *  获取新闻标题列表
     * @param tag
     * @param callback
     */
    public static void getNewsTitleList(Object tag, DialogCallback<BaseModel<List<NewsTitleBean>>> callback){
        // Takes a DialogCallback rather than a plain Callback, so callers build one with a screen
        // context, as NewsMainActivity does with itself.
        OkGo.<BaseModel<List<NewsTitleBean>>>post(NEWS_TITLE_LIST).tag(tag).execute(callback);
    }

    /**
     * 根据标题id和分页获取新闻列表
     * @param tag
     * @param page
     * @param rows
     * @param groupId
     * @param callback
     */
    public static void getNewsListById(Object tag,int page, int rows, int groupId, Callback<BaseModel<List<NewsDetailBean>>> callback){
        // Uses the same paging parameters as getNesByType, with groupId in place of type; the tag
        // is set after the parameters, which does not change the request that is sent.
        OkGo.<BaseModel<List<NewsDetailBean>>>post(NEWS_LIST_BY_TITL_ID).params("page",page).params("rows",rows).params("groupId",groupId).tag(tag).execute(callback);
    }
}
