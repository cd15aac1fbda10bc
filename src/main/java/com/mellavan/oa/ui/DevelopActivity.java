/*
 * Shows a plain page whose action bar has a back control. When the launching intent carries a
 * non-empty TITLE extra, that text becomes the bar's title; otherwise the bar keeps its existing
 * title.
 */
package com.mellavan.oa.ui;

import android.text.TextUtils;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.widget.OAActionBar;

import butterknife.BindView;

public class DevelopActivity extends BaseActivity {
    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    public static final String TITLE = "title";
    private String title;

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            oaActionBar.setTitle(title);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_develop;
    }
}
