/*
 * Static request helpers for the mine screens. Each sends one OkGo request to a fixed service URL
 * and passes the response to the caller's callback, except logout, which only logs the reply.
 * Methods that take a tag attach it to the request, so the caller can cancel those requests by
 * that tag through OkGo.
 */
package com.mellavan.oa.ui.mine;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.OACache;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.ui.mine.model.SystemUserBean;

import java.util.HashMap;
import java.util.Map;

public class MineHttp {

    private static final String PERSOAL_INFO = "http://oa.example:9001/api/mobilework-sso-service/account/session";

    private static final String CHAGNE_PERSONAL_INFO =
            "http://oa.example:9001/api/mobilework-sso-service/account/mob/mobile";

    @Deprecated
    private static final String CHANGE_TELEPHONE =
            "http://oa.example:9001/api/mobilework-sso-service/account/mob/telephone";

    private static final String LOGOUT = "http://oa.example:9001/api/mobilework-sso-service/user/logout";

    public static void logout() {
        // The Authorization header carries the token from OACache; the reply body is only written
        // to the log, and no other outcome is handled here.
        OkGo.post(LOGOUT).headers("Authorization", OACache.getToken()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d("" + response.body());
            }
        });
    }

    /**
     * No tag is attached, so unlike the other callback methods this request cannot be cancelled by
     * tag.
     */
    public static void getPersonalInfo(DialogCallback<BaseModel<SystemUserBean>> callback) {
        OkGo.get(PERSOAL_INFO).execute(callback);
    }

    public static void changePersonalInfo(Object tag, String mobile, String phone,
            DialogCallback<BaseModel<String>> callback) {
        // Gson turns this map into a JSON object with the keys userId, mobile and phone, which is
        // sent as the request body.
        Map map = new HashMap();
        map.put("userId", "");
        map.put("mobile", mobile);
        map.put("phone", phone);
        String json = new Gson().toJson(map);
        OkGo.<BaseModel<String>>post(CHAGNE_PERSONAL_INFO).tag(tag).upJson(json).execute(callback);
    }

    @Deprecated
    public static void changetTelephone(Object tag, String phone,
            DialogCallback<BaseModel<String>> callback) {
        // Unlike changePersonalInfo, the number is sent as a form parameter, not in a JSON body.
        OkGo.<BaseModel<String>>post(CHANGE_TELEPHONE).tag(tag).params("phone", phone).execute(callback);
    }

    private static final String USER_DETIAL =
            "http://oa.example:9001/api/mobilework-manager-service/mob/detail/user";

    /**
     * 获取用户详情
     */
    public static void getUserdetial(Object tag, DialogCallback<BaseModel<ContactUserDetialBean>> callback) {
        OkGo.<BaseModel<ContactUserDetialBean>>post(USER_DETIAL).tag(tag).execute(callback);
    }
}
