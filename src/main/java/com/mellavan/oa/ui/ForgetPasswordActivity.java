/*
 * Opens the portal's forgot-password page in a web view titled 忘记密码, passing an xy_nav_bgcolor
 * value for the navigation bar. It registers no extra bridge methods.
 */
package com.mellavan.oa.ui;

import com.mellavan.js.library.aty.JSActivity;
import com.mellavan.js.library.widget.XYWebView;

import static com.mellavan.oa.http.OABaseAddress.FORGOTPASSWORD;

public class ForgetPasswordActivity extends JSActivity {


    @Override
    public String getTile() {
        return "忘记密码";
    }

    @Override
    public String getUrl() {

        return FORGOTPASSWORD + "?xy_nav_bgcolor=FFFFFF";
    }

    @Override
    public void registerCustomMethodWithBridge(XYWebView webView) {

    }
}
