/*
 * Shows the personal information web page under the title 个人信息 in a JS web activity, adding no
 * custom methods to the web view bridge.
 */
package com.mellavan.oa.ui;

import com.mellavan.js.library.aty.JSActivity;
import com.mellavan.js.library.widget.XYWebView;

public class PersonInfoActivity extends JSActivity {
    @Override
    public String getUrl() {
        return "http://portal.example:6090/PersonalInformation?xy_nav_bgcolor=FFFFFF";
    }

    @Override
    public String getTile() {
        return "个人信息";
    }

    @Override
    public void registerCustomMethodWithBridge(XYWebView bridgeWebView) {

    }
}
