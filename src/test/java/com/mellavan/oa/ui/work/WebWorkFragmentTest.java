package com.mellavan.oa.ui.work;

import android.webkit.WebView;

import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.work.main.WebWorkFragment;
import com.mellavan.oa.ui.work.main.WorkHttp;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 job 3, and the workspace type choice: company 2's workspace is the H5 one (appointValue 0). */
@RunWith(RobolectricTestRunner.class)
public class WebWorkFragmentTest {

    @Test
    public void h5WorkspaceShowsItsPageAfterCompanyLogin() {
        WorkUi.signIn("zhangsan", "zs123456", "");
        JoinedCompanyBean design = new JoinedCompanyBean();
        design.compid = 2;
        design.compname = "示例设计院";
        SPUtil.saveLoginCompany(design);
        final boolean[] loggedIn = {false};
        WorkHttp.loginCompany(this, SPUtil.getToken(), 2, new JsonCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                loggedIn[0] = response.body().status == 200;
            }
        });
        TestUtil.waitFor(() -> loggedIn[0]);

        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        TestUtil.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("WorkFragment") instanceof WebWorkFragment);
        WebView page = home.findViewById(R.id.work_webview);
        TestUtil.waitFor(() -> "http://portal.example:6090/workbench".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(2, SPUtil.getLoginCompany().compid);
    }
}
