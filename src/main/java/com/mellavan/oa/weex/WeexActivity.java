/*
 * Shows the activity_weex layout and opens LocalActivity or NetWeexActivity when the local or
 * network view is clicked.
 */
package com.mellavan.oa.weex;

import android.content.Intent;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;

import butterknife.OnClick;

public class WeexActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_weex;
    }

    @OnClick(R.id.local)
    void onLocal() {
        startActivity(new Intent(this, LocalActivity.class));
    }

    @OnClick(R.id.network)
    void onNetwork() {
        startActivity(new Intent(this, NetWeexActivity.class));
    }
}
