/*
 * Gathers the network calls of the third-party app screens as static helpers over OkGo. Each
 * method builds one request, tags it with the object the caller passes and hands the answer to the
 * given callback. The callback's type parameter names the expected answer type. Three calls are
 * POSTs with no body to fixed endpoints, and the save call POSTs a JSON body. The wait count is a
 * GET to a URL the caller supplies.
 */
package com.mellavan.oa.ui.work.third;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.ui.work.third.model.ThirdAppBean;
import com.mellavan.oa.ui.work.third.model.WaitBean;
import com.mellavan.oa.ui.work.third.model.WorkspaceBean;

import java.util.List;

public class ThirdHttp {

    /**
     * 获取第三方服务
     */
    private static final String ALL_THIRD_APP_LIST = "http://oa.example:9001/api/mobilework-application-service/appgroup/assembledatamob";
    /**
     * 用户已添加的服务
     */
    public static final String MY_APP_LIST = "http://oa.example:9001/api/mobilework-application-service/compuserapp/find/appinfo";
    /**
     * 保存用户服务
     */
    public static final String SAVE_MY_APP_LIST = "http://oa.example:9001/api/mobilework-application-service/compuserapp/save/appinfo";

    /**
     * 工作台
     */
    private static final String WORKSPACE = "http://oa.example:9001/api/mobilework-application-service/beanch/findone";


    /**
     * 获取所有第三方服务
     */
    public static void getThirdApp(Object tag, DialogCallback<BaseModel<List<ThirdAppBean>>> callback) {
        OkGo.<BaseModel<List<ThirdAppBean>>>post(ALL_THIRD_APP_LIST)
                .tag(tag)
                .execute(callback);
    }

    /**
     * 获取已添加的服务
     */
    public static void getMyAppList(Object tag, JsonCallBack<BaseModel<List<ThirdAppBean.AppBean>>> back) {
        OkGo.<BaseModel<List<ThirdAppBean.AppBean>>>post(MY_APP_LIST)
                .tag(tag)
                .execute(back);
    }

    /**
     * 获取待办事项数量
     */
    public static void getApplicationWaitCount(Object tag, String url, JsonCallBack<WaitBean> back) {
        // The URL comes from the caller, and the answer type is WaitBean itself rather than one
        // wrapped in BaseModel.
        OkGo.<WaitBean>get(url).tag(tag).execute(back);
    }


    /**
     * 保存用户服务
     */
    public static void saveThridAppList(Object tag, String requestJson, DialogCallback<BaseModel<Object>> callback) {
        // Sends requestJson as the JSON request body. ThirdAppActivity builds it as an apps list
        // of appId and sortOrder entries.
        OkGo.<BaseModel<Object>>post(SAVE_MY_APP_LIST)
                .tag(tag)
                .upJson(requestJson)
                .execute(callback);
    }

    /**
     * 获取工作台对象
     */
    public static void getWorkspace(Object tag, JsonCallBack<BaseModel<WorkspaceBean>> back) {
        OkGo.<BaseModel<WorkspaceBean>>post(WORKSPACE)
                .tag(tag)
                .execute(back);
    }
}
