/*
 * Main screen after login: a bottom tab bar switches between fragments that share one container
 * and are created only when first shown. The kind of work fragment depends on a workspace
 * configuration fetched from the server. Startup also requests storage permissions, checks for app
 * updates, and registers the stored user ID as the JPush alias. It also supplies stored user
 * fields to the JS library whenever that library asks for them. The current fragment index is
 * saved across recreation, network changes show toasts, an expired token opens login, and back
 * must be pressed twice within two seconds to exit.
 */
package com.mellavan.oa.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.mellavan.js.library.init.JspApplication;
import com.mellavan.js.library.interf.IGetDataListener;
import com.mellavan.oa.Jpush.ExampleUtil;
import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.TokenExpiredEvent;
import com.mellavan.oa.network.NEvent;
import com.mellavan.oa.network.NetEvent;
import com.mellavan.oa.ui.contracts.ContactFragment;
import com.mellavan.oa.ui.info.InfoFragment;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.ui.mine.MineFragment;
import com.mellavan.oa.ui.work.main.BaseWorkFragment;
import com.mellavan.oa.ui.work.main.WebWorkFragment;
import com.mellavan.oa.ui.work.main.WorkFragment;
import com.mellavan.oa.ui.work.third.ThirdHttp;
import com.mellavan.oa.ui.work.third.model.WorkspaceBean;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.toollibrary.flycotablayout.CommonTabLayout;
import com.mellavan.toollibrary.flycotablayout.listener.CustomTabEntity;
import com.mellavan.toollibrary.flycotablayout.listener.OnTabSelectListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class OAHomeActivity extends BaseActivity {

    /**
     * Bundle key under which mCurrentTab survives recreation.
     */
    private static final String CURRENT_TAB = "currentTab";

    CommonTabLayout mConmmonTabLayout;
    private FragmentManager mFragmentManager;
    private BaseWorkFragment mWorkFragment;
    private InfoFragment mInfoFragment;
    private ContactFragment mContactFragment;
    private MineFragment mMineFragment;
    /**
     * Index used by showFragment: 0 info, 1 work, 2 mine; each tab-bar position is this value
     * minus one.
     */
    private int mCurrentTab;
    private NetEvent mNetEvent;
    /**
     * Time in ms of the last back press; starting at 0 means the first press always shows the exit
     * hint.
     */
    private long mLastPressTime;

    /**
     * Page address handed to WebWorkFragment, read only when workType is TYPE_COMPANY.
     */
    private String webWorkUrl;
    /**
     * Stays TYPE_ADVANCED_DEFAULT unless a workspace response with status 200 replaces it.
     */
    private int workType = TYPE_ADVANCED_DEFAULT;

    /**
     * H5工作台
     */
    private static final int TYPE_COMPANY = 0;
    /**
     * API高级自定义功能
     */
    private static final int TYPE_ADVANCED_CUSTOM = 10;
    /**
     * API高级功能 - 原生功能
     */
    private static final int TYPE_ADVANCED_DEFAULT = 11;

    @Override
    public int getLayout() {
        return R.layout.activity_oahome;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        //安卓 6.0动态权限自定义请求逻辑
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Both storage permissions are asked for together; the answer returns through
            // onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
            EasyPermissions.requestPermissions(
                    this,
                    "使用App需要读写SD卡权限",
                    REQUEST_PERMISSION_CODE,
                    perms
            );
        }
        mFragmentManager = getSupportFragmentManager();


        // After recreation the fragment manager already holds the old fragments, so they are
        // re-bound to the fields by type; otherwise showFragment would add a second copy of each.
        if (savedInstanceState != null) {
            // A saved 0 becomes 1, so the restored screen is never the info fragment, while 2
            // stays 2.
            mCurrentTab = Math.max(1, savedInstanceState.getInt(CURRENT_TAB));
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseWorkFragment) {
                        mWorkFragment = (BaseWorkFragment) fragment;
                    } else if (fragment instanceof InfoFragment) {
                        mInfoFragment = (InfoFragment) fragment;
                    } else if (fragment instanceof ContactFragment) {
                        mContactFragment = (ContactFragment) fragment;
                    } else if (fragment instanceof MineFragment) {
                        mMineFragment = (MineFragment) fragment;
                    }
                }
            }
            // 切换Fragment
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideAllFragment(transaction);
            showFragment(transaction, mCurrentTab);
            // Bar positions are one below fragment indexes, e.g. mCurrentTab 2 selects position 1.
            mConmmonTabLayout.setCurrentTab(mCurrentTab - 1);

        }
        checkAppUpdate();

        setAlias(SPUtil.getJSUserID());

        // Each call reads SPUtil afresh and ignores flag; if a put throws, the partly filled
        // object is still returned.
        JspApplication.setIGetDataListener(new IGetDataListener() {
            @Override
            public Object getData(int flag) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", SPUtil.getJSUsername());
                    jsonObject.put("password", SPUtil.getZJToken());
                    jsonObject.put("userid", SPUtil.getJSUserID());
                    jsonObject.put("name", SPUtil.getJSName());
                    jsonObject.put("power", SPUtil.getJSPower());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }
        });

    }

    /*
     * 设置别名
     */
    private void setAlias(String alias) {
        // Empty aliases and those rejected by ExampleUtil.isValidTagAndAlias are dropped; valid
        // ones go to mHandler as MSG_SET_ALIAS, the same message the timeout retry in
        // mAliasCallback sends.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * 别名设置结果回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success and 6002 a timeout, retried by re-posting MSG_SET_ALIAS after 1000
            // * 60 = 60000 ms; any other code is only logged and never retried.
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Bound to the looper of the thread constructing the activity, the main thread; onDestroy
     * empties its queue, so a pending retry is dropped once the activity is gone.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Tags are passed as null; the outcome arrives in mAliasCallback.
                    JPushInterface.setAliasAndTags(OAHomeActivity.this.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        // Only an available update is acted on: its release note is shown in a dialog whose single
        // button starts the APK download; the failure and no-update callbacks do nothing.
        PgyUpdateManager.register(new UpdateManagerListener() {
            @Override
            public void onUpdateAvailable(final AppBean appBean) {
                String release = appBean.getReleaseNote();
                new AlertDialog.Builder(mContext)
                        .setTitle("更新")
                        .setMessage(release)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                            }
                        })
                        .show();
            }

            @Override
            public void checkUpdateFailed(Exception e) {

            }

            @Override
            public void onNoUpdateAvailable() {

            }
        });
    }

    /**
     * 获得工作台后台配置数据
     */
    private void getWorkspace() {
        // Both outcomes end in makeFragment, so the first fragment appears only after this request
        // finishes; on error or a non-200 status, workType and webWorkUrl keep their defaults.
        ThirdHttp.getWorkspace(this, new DialogCallback<BaseModel<WorkspaceBean>>(this, "正在加载") {
            @Override
            public void onSuccess(Response<BaseModel<WorkspaceBean>> response) {
                BaseModel<WorkspaceBean> workspaceBeanBaseModel = response.body();
                if (workspaceBeanBaseModel.status == 200) {
                    WorkspaceBean workspaceBean = workspaceBeanBaseModel.data;
                    // appointValue is compared with the TYPE_ constants in showFragment when the
                    // work fragment is first built.
                    workType = workspaceBean.appointValue;
                    webWorkUrl = workspaceBean.beanchUrl;
                }
                makeFragment();
            }

            @Override
            public void onError(Response<BaseModel<WorkspaceBean>> response) {
                super.onError(response);
                makeFragment();
            }
        });
    }

    /**
     * After the workspace request, shows mine (2) if it was current and work (1) otherwise; e.g. a
     * fresh start with mCurrentTab 0 shows work at bar position 0.
     */
    private void makeFragment() {
        mFragmentManager = getSupportFragmentManager();
        // 切换Fragment
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideAllFragment(transaction);
        int tab = mCurrentTab == 2 ? 2 : 1;
        showFragment(transaction, tab);
        mConmmonTabLayout.setCurrentTab(tab - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to EasyPermissions; only a denial has an effect, a toast saying some
        // features may not work.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                ToastUtil.showShort("读取SD卡权限获取失败，某些功能可能无法正常使用");
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            }
        });
    }

    /**
     * Request code shared by the request in onCreate and the result handling.
     */
    private static final int REQUEST_PERMISSION_CODE = 1003;

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy; changes arrive in onNetEvent.
        mNetEvent = new NetEvent(this);
        mNetEvent.regist();

        initTabLayout();
        // Tab data is set before the workspace callback calls makeFragment, which selects a tab on
        // the layout.
        getWorkspace();
    }


    /**
     * Two tabs, work at position 0 and mine at 1; a selection maps to fragment index position + 1,
     * so the bar never reaches the info fragment at index 0.
     */
    private void initTabLayout() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        tabs.add(new TabEntity(getString(R.string.navigation_work), R.drawable.navigation_work_selected, R.drawable.navigation_work_unselected));
        tabs.add(new TabEntity(getString(R.string.navigation_mine), R.drawable.navigation_mine_selected, R.drawable.navigation_mine_unselected));

        mConmmonTabLayout.setTabData(tabs);
        mConmmonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getFragmentTransaction();
                showFragment(transaction, position + 1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 未读红点位置
        mConmmonTabLayout.setMsgMargin(0, -5, 3);
        mConmmonTabLayout.setMsgMargin(1, -5, 3);
        mConmmonTabLayout.setMsgMargin(2, -5, 3);

        mConmmonTabLayout.setCurrentTab(0);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Each call starts a new transaction; showFragment commits it.
     */
    private FragmentTransaction getFragmentTransaction() {
        return mFragmentManager.beginTransaction();
    }

    /**
     * Fragments are created lazily, so any still null are skipped.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (mWorkFragment != null) {
            transaction.hide(mWorkFragment);
        }
        if (mInfoFragment != null) {
            transaction.hide(mInfoFragment);
        }
        if (mContactFragment != null) {
            transaction.hide(mContactFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    /**
     * Hides every fragment, then adds the chosen one under its tag on first use or shows the
     * existing one, records the index in mCurrentTab and commits; an index outside 0 to 2 only
     * hides everything and switches the status bar to dark mode.
     */
    private void showFragment(FragmentTransaction transaction, int index) {
        hideAllFragment(transaction);
        switch (index) {
            case 0:
                if (mInfoFragment == null) {
                    mInfoFragment = new InfoFragment();
                    transaction.add(R.id.main_content, mInfoFragment, "InfoFragment");
                } else {
                    transaction.show(mInfoFragment);
                }

                mCurrentTab = 0;
                break;

            case 1:
                // The work fragment's kind is fixed when first built: TYPE_COMPANY gives a
                // WebWorkFragment on webWorkUrl, and both advanced types give WorkFragment; a
                // later change to workType never replaces an existing one.
                if (mWorkFragment == null) {
                    if (this.workType == TYPE_COMPANY) {
                        mWorkFragment = WebWorkFragment.newInstance(webWorkUrl);
                    } else if (this.workType == TYPE_ADVANCED_CUSTOM) {
                        mWorkFragment = new WorkFragment();
                    } else if (this.workType == TYPE_ADVANCED_DEFAULT) {
                        mWorkFragment = new WorkFragment();
                    }

                    transaction.add(R.id.main_content, mWorkFragment, "WorkFragment");
                } else {
                    transaction.show(mWorkFragment);
                }
                mCurrentTab = 1;
                break;
            case 2:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.main_content, mMineFragment, "MineFragment");
                } else {
                    transaction.show(mMineFragment);
                }
                mCurrentTab = 2;
                break;
        }
        transaction.commit();

        // 设置状态栏灰色字体
        if (index == 0 || index == 1 || index == 2) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, where 0 is raised to 1.
        outState.putInt(CURRENT_TAB, mCurrentTab);
    }

    @Override
    public void onNetEvent(NEvent event) {
        super.onNetEvent(event);
        // Toast text depends on the connection type: WIFI, mobile, or none.
        StringBuffer sb = new StringBuffer();
        if (event.type == NetEvent.TYPE_WIFI) {
            sb.append("已连接WIFI网络");
        } else if (event.type == NetEvent.TYPE_MOBILE) {
            sb.append("已连接移动网络");
        } else if (event.type == NetEvent.TYPE_NONE) {
            sb.append("没有可用的网络");
        }
        ToastUtil.showShort(sb.toString());
    }

    /**
     * 登录已过期
     */
    @Subscribe
    public void onTokenExpired(TokenExpiredEvent tokenExpiredEvent) {
        // Stored login state is cleared before the login screen opens.
        OAApplication.clearLoginStatus();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and the rest of its task, so pressing
        // back on login cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would finish at once.
        canFinish();
    }

    private void canFinish() {
        long pressTime = System.currentTimeMillis();
        // Exits only if the previous press was at most 2000 ms ago; e.g. presses at 10000 and
        // 11500 ms differ by 1500, so the second finishes, while 10000 then 12500 shows the hint
        // again and restarts the window.
        if (pressTime - mLastPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            mLastPressTime = pressTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued alias messages, including a delayed retry, before teardown.
        mHandler.removeCallbacksAndMessages(null);
        mNetEvent.unRegist();
        super.onDestroy();
    }

    /**
     * Title plus selected and unselected icon resources for one CommonTabLayout entry, returned
     * exactly as stored.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with alpha 0 and no offset view, then sets light mode
        // for gray text.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }


}
