/*
 * Stores login data and settings in one private SharedPreferences file through static getters and
 * setters. getInstance creates the single SPUtil and opens the file. Every other method uses the
 * static sharedPreferences field, so getInstance must run first. Before that they throw
 * NullPointerException, except getStringData, which returns null. Each setter commits one key
 * synchronously, and the named getters return null or false when a key is absent. The login
 * company is stored as Gson JSON under its own key.
 */
package com.mellavan.oa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;

public class SPUtil {

    /**
     * These strings are the key names stored on disk. Renaming one leaves values saved earlier
     * under the old name unreadable.
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMEMBER_PASSWORD = "KEY_REMEMBER_PASSWORD";
    private static final String KEY_TOKEN_TYPE = "token_type";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_COMPAYN_ID="company_info";
    private static final String KEY_FINGER_SETTING="finger_setting";
    private static final String KEY_JS_Power="JSPower";
    private static final String KEY_JS_USERNAME="JSusername";
    private static final String KEY_JS_PASSWORD="JSpassword";
    private static final String KEY_ZJ_TOKEN=" zjtoken";
    private static final String KEY_JS_UserID="JSuserid";
    private static final String KEY_JS_Name="JSname";

    private static final String REFRESH_KEY_TOKEN = "refresh_token";

    /**
     * This is replaced on every getInstance call, but only the first call's context opens the
     * file.
     */
    private static Context mContext = null;

    private static SharedPreferences sharedPreferences;

    /**
     * volatile lets the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile SPUtil spUtil;

    public static SPUtil getInstance(Context context) {
        mContext = context;
        if (spUtil == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each creating an instance.
            synchronized (SharedPreferences.class) {
                if (spUtil == null) {
                    spUtil = new SPUtil();
                    sharedPreferences = mContext.getSharedPreferences("DATABASE",
                            Context.MODE_PRIVATE);
                }
            }
        }
        return spUtil;
    }
    public static String getStringData(String key){
        if(sharedPreferences != null){
            // Returns an empty string for a missing key, unlike the named getters, which return
            // null.
            return sharedPreferences.getString(key,"");
        }
        return null;
    }

    public static void setStringData(String key, String value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes on the calling thread, and its success result is ignored.
        editor.commit();
    }

    public static void clearSharedPreferences() {
        // Removes every key, including the tokens, the saved company and the remember and
        // fingerprint flags.
        sharedPreferences.edit().clear().commit();
    }

    public static void setUsername(String userName) {
        sharedPreferences.edit().putString(KEY_USERNAME, userName).commit();
    }

    public static String getUsername() {
        return sharedPreferences.getString(KEY_USERNAME, null);
    }


    public static void setPassword(String password) {
        sharedPreferences.edit().putString(KEY_PASSWORD, password).commit();
    }

    public static String getPassword() {
        return sharedPreferences.getString(KEY_PASSWORD, null);
    }

    public static void setZJToken(String token) {
        sharedPreferences.edit().putString(KEY_ZJ_TOKEN, token).commit();
    }

    public static String getZJToken() {
        return sharedPreferences.getString(KEY_ZJ_TOKEN, null);
    }

    public static void setIsPassword(boolean isRemember) {
        sharedPreferences.edit().putBoolean(KEY_REMEMBER_PASSWORD, isRemember).commit();
    }

    public static boolean getPasswordState() {
        // Returns false until setIsPassword has stored a value.
        return sharedPreferences.getBoolean(KEY_REMEMBER_PASSWORD, false);
    }

    public static void setTokenType(String tokenType) {
        sharedPreferences.edit().putString(KEY_TOKEN_TYPE, tokenType).commit();
    }

    public static String getTokenType() {
        return sharedPreferences.getString(KEY_TOKEN_TYPE, null);
    }

    public static void setToken(String token) {
        sharedPreferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public static String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, null);
    }

    public static void setRefreshToken(String refreshToken) {
        sharedPreferences.edit().putString(REFRESH_KEY_TOKEN, refreshToken).commit();
    }

    public static String getRefreshToken() {
        return sharedPreferences.getString(REFRESH_KEY_TOKEN, null);
    }

    public static void saveLoginCompany(JoinedCompanyBean companyBean) {
        // A null company leaves any saved company in place.
        if (companyBean == null)return;

        Gson gson =new Gson();
        String jons = gson.toJson(companyBean);

        sharedPreferences.edit().putString(KEY_COMPAYN_ID, jons).commit();
    }

    @Nullable
    public static JoinedCompanyBean getLoginCompany() {
        String str = sharedPreferences.getString(KEY_COMPAYN_ID, null);
        // Absent or empty JSON gives null. A stored string that is not valid JSON makes fromJson
        // throw.
        if (TextUtils.isEmpty(str)) return null;
        Gson gson =new Gson();
        return gson.fromJson(str, JoinedCompanyBean.class);
    }
    public static void removeLoginCompany() {
        sharedPreferences.edit().remove(KEY_COMPAYN_ID).commit();
    }


    public static void setFinger(boolean isOpen) {

        sharedPreferences.edit().putBoolean(KEY_FINGER_SETTING, isOpen).commit();
    }

    public static boolean getFinger() {
        // Defaults to false, so the fingerprint setting counts as off until it is set.
        return sharedPreferences.getBoolean(KEY_FINGER_SETTING, false);
    }

    public static void setJSPower(String power) {
        sharedPreferences.edit().putString(KEY_JS_Power, power).commit();
    }

    public static String getJSPower() {
        return sharedPreferences.getString(KEY_JS_Power, null);
    }


    public static void setJSUsername(String username) {
        sharedPreferences.edit().putString(KEY_JS_USERNAME, username).commit();
    }

    public static String getJSUsername() {
        return sharedPreferences.getString(KEY_JS_USERNAME, null);
    }

    public static void setJSPassword(String password) {
        sharedPreferences.edit().putString(KEY_JS_PASSWORD, password).commit();
    }

    public static String getJSPassword() {
        return sharedPreferences.getString(KEY_JS_PASSWORD, null);
    }

    public static void setJSUserID(String JSuserid) {
        sharedPreferences.edit().putString(KEY_JS_UserID, JSuserid).commit();
    }

    public static String getJSUserID() {
        return sharedPreferences.getString(KEY_JS_UserID, null);
    }
    public static void setJSName(String userName) {
        sharedPreferences.edit().putString(KEY_JS_Name, userName).commit();
    }

    public static String getJSName() {
        return sharedPreferences.getString(KEY_JS_Name, null);
    }
}
