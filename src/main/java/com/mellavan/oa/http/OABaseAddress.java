/*
 * Holds server base addresses as static constants that other classes, such as
 * ForgetPasswordActivity, join with paths. Each service domain appends an api service path to
 * BASE_ADDRESS, and the portal pages append paths to OTHER_IP or OTHER_LOGIN_IP. Changing a host
 * or port in those base fields therefore moves every address built from them.
 */
package com.mellavan.oa.http;

/*
 *  服务地址，通过静态常量维护
 */

public class OABaseAddress {

    public static boolean DEBUG = true;

    public static final String WEEX_BASE_API = "http://oa-app.example:9001";
    public static final String BASE_ADDRESS = "http://oa-app.example:9001";
    public static final String BASE_IMAGE_URL = "http://oa-app.example:9003";
    public static final String DISK_URL = "http://oa-app.example:9001/api/mobilework-networkdisk-service";//网盘域名
    public static final String BASE_SHARE_LINK = "http://oa-app.example:9001/apps/netdisk/index.html?shareToken=";//网盘分享链接
    public static final String CHART_BASE_URL = "http://oa-app.example:9001/apps/bi/index.html";//报表页面

    /**
     * Each domain is BASE_ADDRESS plus a service path. Both parts are constants, so the joined
     * string is fixed when the class is compiled.
     */
    public static final String NEWS_DOMAIN = BASE_ADDRESS + "/api/mobilework-press-service";
    public static final String LOGIN_DOMAIN = BASE_ADDRESS + "/api/mobilework-sso-service";
    public static final String CHART_DOMAIN = BASE_ADDRESS + "/api/mobilework-report-service";
    public static final String THIRD_APP_DOMAIN = BASE_ADDRESS + "/api/mobilework-application-service";
    public static final String BACKSTAGE_DOMAIN = BASE_ADDRESS + "/api/mobilework-manager-service";
    public static final String APPROVAL_DOMAIN = BASE_ADDRESS + "/api/mobilework-xflow-service";


    public static final String BASE_IP_1 = "http://oa-app.example";
    public static final String BASE_IP_2 = "http://oa-portal.example";

    public static final String OTHER_IP = "http://oa-portal.example:6090";
    public static final String OTHER_LOGIN_IP = "http://oa-portal.example:6688";

    /**
     * These portal pages sit on OTHER_IP. The login check uses the separate OTHER_LOGIN_IP host
     * and passes its method as a query parameter.
     */
    public static final String PersonalInformation = OTHER_IP + "/PersonalInformation";//个人消息地址
    public static final String FORGOTPASSWORD = OTHER_IP + "/forgotPassword";//忘记密码
    public static final String HNLogin = OTHER_LOGIN_IP + "/DesktopModules/ExpertMS/API/ExpertAPI.ashx?method=CheckLogin";//门户登录

}
