/*
 * Abstract base screen that hosts one Weex page under an action bar. onCreate sets the layout,
 * light status bar and view bindings, fills the action bar from intent extras, then creates a
 * WXSDKInstance with this class as its render listener and calls the subclass's initWeexRender.
 * When Weex produces its root view, the view is moved into the container. Lifecycle events are
 * forwarded to the instance, and destroy also releases the bindings. Action bar callbacks do
 * nothing except the back arrow, which finishes.
 */
package com.mellavan.oa.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mellavan.oa.R;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.oa.widget.OAActionBar;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

public abstract class BaseWeexActivity extends AppCompatActivity implements IWXRenderListener,OAActionBar.OAActionBarClickListener {

    @BindView(R.id.oa_actionbar)
    public OAActionBar oaActionBar;
    @BindView(R.id.container)
    public FrameLayout mContainer;
    protected Unbinder unbinder;
    protected WXSDKInstance mWXSDKInstance;


    /**
     * Callers put these keys into the starting intent to set the title and the optional menu text.
     */
    public static final String WEEX_SHOW_MENU = "weex_show_menu";
    public static final String WEEX_TITLE = "weex_title";
    public static final String WEEX_MENU_TEXT = "weex_menu_text";

    /**
     * Defaults used when extras are absent. title can become null after getStringExtra, which the
     * isEmpty check allows.
     */
    protected boolean showMenu = false;
    protected String title="";
    protected String menu="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_weex);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must come before initActionBar, since oaActionBar is null until then.
        unbinder = ButterKnife.bind(this);
        initActionBar();
        // Weex starts last, so the action bar and container exist before any render callback.
        initWeex();
    }

    protected void initActionBar() {
        oaActionBar.setOAActionBarLisener(this);
        title = getIntent().getStringExtra(WEEX_TITLE);
        if (!TextUtils.isEmpty(title)) {
            oaActionBar.setTitle(title);
        }
        // The menu text is read only when the flag is true. Otherwise menu stays "".
        showMenu = getIntent().getBooleanExtra(WEEX_SHOW_MENU, false);
        if (showMenu) {
            menu = getIntent().getStringExtra(WEEX_MENU_TEXT);
            if (!TextUtils.isEmpty(menu)) {
                oaActionBar.setMenuText(menu);
            }
        }
    }

    protected void initWeex() {
        mWXSDKInstance = new WXSDKInstance(this);
        // The listener is registered before the subclass starts rendering, so onViewCreated is not
        // missed.
        mWXSDKInstance.registerRenderListener(this);
        initWeexRender();
    }

    protected void setTitle(String title) {
        oaActionBar.setTitle(title);
    }

    /**
     * Subclasses start rendering here with mWXSDKInstance.
     */
    protected abstract void initWeexRender();

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A View can have only one parent, so it is detached first. Otherwise addView throws
        // IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContainer.addView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The Weex instance is destroyed before the bindings are cleared. Both null checks cover a
        // failed onCreate.
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Empty hooks for subclasses to override.
     */
    @Override
    public void onMenuImageClick(View v) {

    }

    @Override
    public void onMenuTextClick(View v) {

    }

    @Override
    public void onExtraCloseClick(View v) {

    }

    @Override
    public void onExtraBackClick(View v) {

    }

    @Override
    public void onBackArrowClick(View v) {
        finish();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }
}
