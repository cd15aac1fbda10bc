/*
 * Backs the personal tab. Once the host activity is created, it sizes a spacer view to the status
 * bar height and requests the current user's info. On success it shows the name stored in SPUtil.
 * Its handlers do the following: run cache cleanup after a confirmation dialog; open
 * FingerSettingActivity, AboutAppActivity, PersonInfoActivity or CalendarActivity; or log out by
 * sending the logout request, clearing login state and starting LoginActivity in a new task.
 */
package com.mellavan.oa.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.base.LazyLoadFragment;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.PersonInfoActivity;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.ui.mine.finger.FingerSettingActivity;
import com.mellavan.oa.ui.mine.model.SystemUserBean;
import com.mellavan.oa.ui.mine.util.CleanCacheTask;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;
import com.mellavan.smm.calendar.activity.CalendarActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends LazyLoadFragment {

    CircleImageView headIcon;
    TextView loginUser;
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment_layout;
    }

    @Override
    protected void initLazyView(View view) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        // A negative height from the helper skips the resize and leaves the spacer at its layout
        // height.
        if (statusBarHeight >= 0) {
            ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            emptyView.setLayoutParams(layoutParams);
        }
        // The info request is made each time the host activity is created, not through lazyLoad,
        // which is empty.
        getPersonalInfo();
    }

    void clearCache() {
        new AlertDialog.Builder(getContext())
                .setTitle("清除缓存")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // CleanCacheTask runs only after the user confirms. Cancelling just
                        // dismisses the dialog.
                        new CleanCacheTask(getActivity()).execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    void fingerSetting() {
        startActivity(new Intent(getActivity(), FingerSettingActivity.class));
    }

    void aboutApp() {
        startActivity(new Intent(getActivity(), AboutAppActivity.class));
    }

    void personInfo() {
        startActivity(new Intent(getActivity(), PersonInfoActivity.class));
    }

    void smmApp() {
        startActivity(new Intent(getActivity(), CalendarActivity.class));
    }

    void logout() {
        // Nothing here waits on the logout request, so the local login state is cleared right
        // away.
        MineHttp.logout();
        OAApplication.clearLoginStatus();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void getPersonalInfo() {
        MineHttp.getPersonalInfo(new DialogCallback<BaseModel<SystemUserBean>>(getActivity()) {
            @Override
            public void onSuccess(Response<BaseModel<SystemUserBean>> response) {
                BaseModel<SystemUserBean> body = response.body();
                // On status 200 the SystemUserBean in the body is not read. The label takes its
                // text from SPUtil.getJSName instead, and any exception leaves the label
                // unchanged.
                if (body.status == 200) {
                    try {
                        loginUser.setText(SPUtil.getJSName());
                    } catch (Exception e) {

                    }
                } else {
                    // Concatenating with an empty string turns msg into a String, and a null msg
                    // becomes the text "null".
                    ToastUtil.showShort(body.msg + "");
                }
            }
        });
    }
}
