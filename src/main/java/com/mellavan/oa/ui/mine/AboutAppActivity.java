/*
 * Shows the about screen. initViews hooks up back handling on the action bar and writes the
 * installed versionName into appVersion, prefixed with a space and the letter V.
 */
package com.mellavan.oa.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.widget.OAActionBar;

public class AboutAppActivity extends BaseActivity {
    OAActionBar oaActionBar;
    TextView appVersion;

    @Override
    public int getLayout() {
        return R.layout.mine_activity_about_app;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        getAppVersion();
    }


    void updateCheck() {

    }

    /**
     * If the package lookup throws, the stack trace is printed and the label shows only the space
     * and the V.
     */
    private void getAppVersion() {
        StringBuilder result = new StringBuilder();
        result.append(" ");
        result.append("V");
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (info != null) {
                result.append(info.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion.setText(result.toString());
    }
}
