/*
 * Base for app activities that fixes the onCreate order: initBasic before the layout is set,
 * ButterKnife binding once the views exist, a light status bar, optional EventBus registration,
 * then the initViews, initStatus and initEvent hooks. onDestroy cancels OkGo requests tagged with
 * the activity, unregisters from EventBus and unbinds the views. The activity also serves as the
 * OAActionBar listener and finishes on the back arrow.
 */
package com.mellavan.oa.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.mellavan.oa.network.NEvent;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.oa.widget.OAActionBar;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements OAActionBar.OAActionBarClickListener {

    /**
     * Uses the runtime subclass's simple name, so each subclass logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private Unbinder unbinder;

    public abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initBasic();
        setContentView(getLayout());
        // Must follow setContentView, because binding looks up the views that were just inflated.
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        // Subclasses that subscribe to events override needEventBus to return true; registration
        // comes before initViews, so events can arrive from that point on.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initStatus();
        initEvent();
    }

    protected void initBasic() {
    }

    protected void initViews() {
    }

    protected void initStatus() {
    }

    protected void initEvent() {
    }

    protected void setStatusBar() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    protected boolean needEventBus() {
        return false;
    }

    public void onNetEvent(NEvent event) {
    }

    protected void setOAActionbarBack(OAActionBar actionBar) {
        actionBar.setOAActionBarLisener(this);
    }

    @Override
    public void onBackArrowClick(View view) {
        finish();
    }

    @Override
    public void onExtraBackClick(View view) {
    }

    @Override
    public void onExtraCloseClick(View view) {
    }

    @Override
    public void onMenuTextClick(View view) {
    }

    @Override
    public void onMenuImageClick(View view) {
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        // Guarded because registration only happened when needEventBus returned true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
