/*
 * Holds the endpoints for the work screen, with static helpers that each send one asynchronous
 * OkGo request and pass the parsed BaseModel response to the caller's callback. Each request is
 * tagged with the caller's object so it can be cancelled by that tag. Company login is a GET with
 * the company id appended as a path segment, and the other three helpers are POSTs with no
 * parameters.
 */
package com.mellavan.oa.ui.work.main;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.ui.work.main.model.RollNewsBean;
import com.mellavan.oa.ui.work.main.model.SysNoticeBean;

import java.util.List;

public class WorkHttp {

    //用户加入的公司或组织列表
    public static final String JOINED_COMPANY = "http://oa.example:9001/api/mobilework-manager-service/company/joined";

    /**
     * loginCompany appends a slash and the numeric company id to this path, so id 12 gives a
     * request path ending in /login/12.
     */
    public static final String LOGIN_COMPANY = "http://oa.example:9001/api/mobilework-sso-service/uaa/company/login";

    //头条新闻
    public static final String FIRST_ROLL_NEWS_LIST = "http://oa.example:9001/api/mobilework-press-service/press/findNewsROllOne";

    //系统通知
    public static final String SYSTEM_NOTICE_LISET = "http://oa.example:9001/api/mobilework-press-service/notice/findSysNoticeApp";


    /**
     * 用户登陆公司或组织
     *
     * @param tag
     */
    public static void loginCompany(Object tag, String token, int companyId, JsonCallBack<BaseModel<String>> callBack) {
        // The result arrives later through callBack rather than as a return value, and the token
        // argument is not read here.
        OkGo.<BaseModel<String>>get(LOGIN_COMPANY+"/"+companyId).tag(tag).execute(callBack);

    }

    /**
     * 获取用户加入的公司或组织列表
     *
     * @param tag
     */
    public static void getJoinedCompany(Object tag, JsonCallBack<BaseModel<List<JoinedCompanyBean>>> callBack) {
        OkGo.<BaseModel<List<JoinedCompanyBean>>>post(JOINED_COMPANY).tag(tag).execute( callBack);

    }

    /**
     * 找公司滚动图片
     *
     * @param tag
     */
    public static void getTopRollNews(Object tag, JsonCallBack<BaseModel<List<RollNewsBean>>> callBack) {
        OkGo.<BaseModel<List<RollNewsBean>>>post(FIRST_ROLL_NEWS_LIST).tag(tag).execute(callBack);

    }

    /**
     * 获取系统通知列表
     *
     * @param tag
     */
    public static void getSysNoticeList(Object tag, JsonCallBack<BaseModel<List<SysNoticeBean>>> callBack) {
        OkGo.<BaseModel<List<SysNoticeBean>>>post(SYSTEM_NOTICE_LISET).tag(tag).execute(callBack);

    }



}
