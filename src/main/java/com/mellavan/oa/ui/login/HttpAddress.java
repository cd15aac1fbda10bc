/*
 * Holds the login, registration and password-recovery endpoints as constants. Each request is
 * wrapped in a static method that builds the body and hands it to OkGo with the caller's callback.
 * Three body styles appear: JSON built with Gson from a HashMap and sent with upJson, form
 * parameters via params, and a GET query for the industry list. The methods only start a request,
 * and results reach the callback asynchronously.
 */
package com.mellavan.oa.ui.login;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.ui.login.model.IndustryBean;
import com.mellavan.oa.ui.login.model.Login;
import com.mellavan.oa.ui.login.model.LoginBean;
import com.mellavan.oa.ui.login.model.RegisterBean;
import com.mellavan.oa.ui.login.model.UserExistBean;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 所有http网络请求的网址集中管理
* */

public class HttpAddress {
    /**
     * Sent as client_id and client_secret in the two JSON login requests, login and loginCodeId.
     */
    public static final String CLIEND_ID = "andriod";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String LOGIN_CODE_ID = "http://api.example:9001/api/mobilework-sso-service/uaa/verify_code_id_login";
    public static final String LOGIN = "http://api.example:9001/api/mobilework-sso-service/uaa/login";
    public static final String REVOKE_PASSWORD = "http://api.example:9001/api/mobilework-sso-service/account/password/revoke";
    public static final String CONFIRMATION_CODE = "http://api.example:9001/api/mobilework-sso-service/public/security/send_fake_verify_code";
    public static final String VERIFY_MOBILE_CODE = "http://api.example:9001/api/mobilework-sso-service/public/security/verify_verification_code";
    public static final String USER_EXIST = "/user/m_exist/";
    /**
     * USER_REGISTER and USER_ACTIVE end in a slash because a token is appended as the last path
     * segment.
     */
    public static final String USER_REGISTER = "http://api.example:9001/api/mobilework-sso-service/uaa/register/";
    public static final String USER_ACTIVE = "http://api.example:9001/api/mobilework-sso-service/account/active/";
    public static final String INDUSTRY_INFO = "http://api.example:9001/api/mobilework-sso-service/public/industry";


    /*
    * 本地登陆
    * */
    public static void login(String username, String passWord, Callback<LoginBean> callback) {
        // Gson writes a HashMap in its iteration order, so the JSON field order is not fixed and
        // the server must read fields by name.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("client_id", CLIEND_ID);
        hashMap.put("client_secret", CLIENT_SECRET);
        hashMap.put("username", username);
        hashMap.put("password",passWord);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        // upJson sends the string as the raw JSON body, and execute starts the call and reports to
        // callback.
        OkGo.<LoginBean>post(LOGIN).upJson(s).execute(callback);

    }

    /*
    * 通过专家系统接口登陆，参数以URL编码放在表单请求体中
    * */
    public static void loginHN(String username,String passWord,Callback<Login> callback) {
        // Unlike login, this goes to another host and sends form fields userCode and Password,
        // with no client credentials.
        OkGo.<Login>post("http://expert.example:6688/DesktopModules/ExpertMS/API/ExpertAPI.ashx?method=CheckLogin")
                .params("userCode", username)
                .params("Password", passWord)
                .execute(callback);
    }

    /*
    * 使用codeId登陆
    * */
    public static void loginCodeId(String codeId, Callback<LoginBean> callback) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("client_id", CLIEND_ID);
        hashMap.put("client_secret", CLIENT_SECRET);
        hashMap.put("codeId", codeId);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        // Same body shape as login, but codeId replaces username and password.
        OkGo.<LoginBean>post(LOGIN_CODE_ID).upJson(s).execute(callback);
    }

    /*
    * 修改密码
    * */
    public static void revokePassword(String password, JsonCallBack<BaseModel<String>> callback) {
        // Same endpoint as the overload below, but it sends only newpwd, without codeId.
        OkGo.<BaseModel<String>>post(REVOKE_PASSWORD).params("newpwd", password).execute(callback);
    }

    /*
    * 忘记密码：未登录时以验证码校验得到的codeId证明身份
    * */
    public static void revokePassword(String password, String codeId, JsonCallBack<BaseModel<String>> callback) {
        // codeId comes from the VerifyMobileCodeBean returned by verifyMobileCode.
        OkGo.<BaseModel<String>>post(REVOKE_PASSWORD).params("newpwd", password).params("codeId", codeId).execute(callback);
    }

    /*
    * 获取验证码
    * */
    public static void getConfirmationCode(String phone, Callback<BaseModel<String>> callback) {
        // The number goes as form field mobile. Its format is checked by the caller, not here.
        OkGo.<BaseModel<String>>post(CONFIRMATION_CODE).params("mobile", phone).execute(callback);
    }

    /*
    * 判断验证码是否正确
    * */
    public static void verifyMobileCode(String mobile, String verificationCode, Callback<BaseModel<VerifyMobileCodeBean>> callback) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("code", verificationCode);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        // On success the body holds the VerifyMobileCodeBean that the recovery flow passes on to
        // revokePassword.
        OkGo.<BaseModel<VerifyMobileCodeBean>>post(VERIFY_MOBILE_CODE).upJson(s).execute(callback);
    }

    /*
    * 用户是否存在
    * */
    @Deprecated
    public static void userExist(String token, Callback<UserExistBean> callback) {
        OkGo.<UserExistBean>post("http://api.example:9001/api/mobilework-sso-service/user/m_exist/" + token).execute(callback);
    }

    /*
    * 用户注册
    * */
    public static void userRegister(String token, String username, String password, String phone,
                                    String industryId, Callback<RegisterBean> callback) {
        // The token is concatenated without escaping, so it must already be URL-safe. For example,
        // token abc gives USER_REGISTER followed by abc.
        String url = USER_REGISTER + token;
        HashMap<String, Object> hashMap = new HashMap<>();
        // email and phone go as empty strings and active as JSON true. Only mobile, userName,
        // userPwd and industryId come from the caller.
        hashMap.put("active",true);
        hashMap.put("email","");
        hashMap.put("industryId",industryId);
        hashMap.put("mobile", phone);
        hashMap.put("phone","");
        hashMap.put("userName", username);
        hashMap.put("userPwd", password);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        OkGo.<RegisterBean>post(url).upJson(s).execute(callback);
    }

    /*
    * 用户激活
    * */
    public static void userActive(String token, String username, String password, String phone,
                                  String industryId, Callback<RegisterBean> callback){
        // Builds exactly the same body as userRegister; only the endpoint differs.
        String url = USER_ACTIVE + token;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("active",true);
        hashMap.put("email","");
        hashMap.put("industryId",industryId);
        hashMap.put("mobile", phone);
        hashMap.put("phone","");
        hashMap.put("userName", username);
        hashMap.put("userPwd", password);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        OkGo.<RegisterBean>post(url).upJson(s).execute(callback);
    }

    /*
    * 获取公司名称
    * */
    public static void getIndustryInfo(String fid, DialogCallback<BaseModel<List<IndustryBean>>> callback) {
        // GET with fid as a query parameter. The response carries a list of IndustryBean.
        OkGo.<BaseModel<List<IndustryBean>>>get(INDUSTRY_INFO).params("fid", fid).execute(callback);
    }
}
