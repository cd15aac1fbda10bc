/*
 * Drives company selection for work tabs. On lazy load it fetches the companies the user has
 * joined, picks the one saved last time or else the first, and logs into it with the stored token.
 * Only after that login succeeds is the company saved and the subclass hook called, so
 * company-scoped content belongs in that hook. The fetched list is kept in a field that the switch
 * dialog reads, so the dialog offers the result of the latest successful fetch. A non-200 status
 * at either step shows the server message and stops the chain.
 */
package com.mellavan.oa.ui.work.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.base.LazyLoadFragment;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台基类：取得用户加入的公司，登录其中一个并保存，成功后交给子类加载内容。
 */
public abstract class BaseWorkFragment extends LazyLoadFragment {

    /**
     * Cleared and refilled on each 200 response; a failed fetch leaves the previous list in place.
     */
    private List<JoinedCompanyBean> joinedCompanies = new ArrayList<>();

    /**
     * Called only after a successful company login, and only while the fragment is still added.
     */
    protected abstract void onCompanyLoginSuccess();

    @Override
    protected void lazyLoad() {
        refreshCompany();
    }

    protected void refreshCompany() {
        WorkHttp.getJoinedCompany(this, new JsonCallBack<BaseModel<List<JoinedCompanyBean>>>() {
            @Override
            public void onSuccess(Response<BaseModel<List<JoinedCompanyBean>>> response) {
                BaseModel<List<JoinedCompanyBean>> model = response.body();
                // A non-200 status returns before the list is touched, so the old list and
                // selection stay.
                if (model.status != 200) {
                    ToastUtil.showShort("" + model.msg);
                    return;
                }
                joinedCompanies.clear();
                if (model.data != null) {
                    joinedCompanies.addAll(model.data);
                }
                if (joinedCompanies.isEmpty()) {
                    ToastUtil.showShort("您还没有加入任何公司");
                    return;
                }
                // Falls back to the first company when nothing was saved or the saved id is not in
                // the list, e.g. saved id 7 with list ids 3 and 5 logs into 3.
                JoinedCompanyBean company = joinedCompanies.get(0);
                JoinedCompanyBean saved = SPUtil.getLoginCompany();
                if (saved != null) {
                    for (JoinedCompanyBean bean : joinedCompanies) {
                        if (bean.compid == saved.compid) {
                            company = bean;
                            break;
                        }
                    }
                }
                loginCompany(company);
            }
        });
    }

    protected void showCompanyListDialog() {
        // Names follow list order, so the clicked index maps back to the same company.
        String[] names = new String[joinedCompanies.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = joinedCompanies.get(i).compname;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("切换公司")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginCompany(joinedCompanies.get(which));
                    }
                })
                .show();
    }

    private void loginCompany(final JoinedCompanyBean company) {
        // The token is read from preferences at call time, so it reflects the current session.
        WorkHttp.loginCompany(this, SPUtil.getToken(), company.compid, new JsonCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                BaseModel<String> model = response.body();
                if (model.status == 200) {
                    // Saved before the hook, so the next refresh restores this choice even if the
                    // fragment has since been detached.
                    SPUtil.saveLoginCompany(company);
                    // The response can arrive after the fragment is detached; the hook is skipped
                    // then so subclasses do not touch views that are gone.
                    if (isAdded()) {
                        onCompanyLoginSuccess();
                    }
                } else {
                    ToastUtil.showShort("" + model.msg);
                }
            }
        });
    }
}
