package com.mellavan.oa.ui.work;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.ThirdPartyAppAty;
import com.mellavan.oa.ui.work.approval.ApprovalMainActivity;
import com.mellavan.oa.ui.work.disk.DiskMainActivity;
import com.mellavan.oa.ui.work.news.NewsDetailActivity;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.widget.menu.GirdMenuItemView;
import com.mellavan.oa.widget.menu.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 job 2: the native work tab, and the power filter and app-opening rules under it. */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    private OAHomeActivity home;
    private View root;

    private void openHome(String user, String password, String power) {
        WorkUi.signIn(user, password, power);
        home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        root = home.getWindow().getDecorView();
    }

    @Test
    public void workTabLogsInToCompanyAndShowsNewsNoticesMenusAndApps() {
        openHome("zhangsan", "zs123456", "");
        TestUtil.waitFor(() -> SPUtil.getLoginCompany() != null);
        assertEquals("示例科技有限公司", SPUtil.getLoginCompany().compname);

        WorkUi.tap(root, "公司新闻第3期");
        Intent news = WorkUi.next(home);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("103", news.getStringExtra("pressId"));

        RollPagerView banner = root.findViewById(R.id.rollpagerview);
        TestUtil.waitFor(() -> banner.getViewPager().getAdapter().getCount() > 0);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertOpensPage("系统升级通知", "http://portal.example:6090/notice/1");

        WorkUi.tap(root, "网盘");
        assertEquals(DiskMainActivity.class.getName(), WorkUi.next(home).getComponent().getClassName());
        WorkUi.tap(root, "一般审批");
        Intent approval = WorkUi.next(home);
        assertEquals(ApprovalMainActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("一般审批", approval.getStringExtra("title"));

        View office = group("办公应用");
        TestUtil.waitFor(() -> "5".equals(badge(office, "一般审批")));
        WorkUi.tap(office, "会议");
        assertOpensPage("会议", "http://portal.example:6090/meeting");
    }

    @Test
    public void powerListFiltersGroupsAndBadgesStayOnTheirApps() {
        openHome("lisi", "ls123456", "1,3");
        View experts = group("专家服务");
        assertEquals(Arrays.asList("公文", "邮件"), titles(group("快捷链接")));
        assertEquals(Arrays.asList("一般审批", "考勤"), titles(group("办公应用")));
        assertEquals(Arrays.asList("专家库", "项目评审"), titles(experts));
        TestUtil.waitFor(() -> "权限控制出错".equals(ShadowToast.getTextOfLatestToast()));
        TestUtil.waitFor(() -> "3".equals(badge(experts, "项目评审")) && "1".equals(badge(group("办公应用"), "一般审批")));
        assertNull(badge(experts, "专家库"));
    }

    @Test
    public void nativeAppOpensInstalledPackageElseDownloadPageElseToast() {
        openHome("zhangsan", "zs123456", "");
        WorkUi.tap(group("快捷链接"), "邮件");
        Intent download = WorkUi.next(home);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example:9001/download/mail.apk", download.getDataString());

        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        ComponentName main = new ComponentName(mail.packageName, "com.example.mail.Main");
        shadowOf(home.getPackageManager()).installPackage(mail);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);
        WorkUi.tap(group("快捷链接"), "邮件");
        assertEquals(main, WorkUi.next(home).getComponent());

        WorkUi.tap(group("办公应用"), "考勤");
        assertEquals("考勤应用不存在,请检测平台配置情况", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchBarButtonSwitchesCompanyAndReloads() {
        openHome("zhangsan", "zs123456", "");
        View before = group("办公应用");
        TestUtil.waitFor(() -> SPUtil.getLoginCompany() != null);
        root.findViewById(R.id.oa_search_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("示例科技有限公司", "示例设计院"), Arrays.asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(1);
        TestUtil.waitFor(() -> SPUtil.getLoginCompany().compid == 2 && group("办公应用") != before);
        assertEquals("示例设计院", SPUtil.getLoginCompany().compname);
    }

    private void assertOpensPage(String title, String url) {
        Intent page = WorkUi.next(home);
        assertEquals(ThirdPartyAppAty.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(ThirdPartyAppAty.TITLE));
        assertEquals(url, page.getStringExtra(ThirdPartyAppAty.URL));
    }

    /** The app-group block whose title is shown as title. */
    private View group(String title) {
        View view = WorkUi.waitText(root, title);
        while (!(view instanceof MenuView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> titles(View group) {
        List<String> titles = new ArrayList<>();
        collect(group, titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        if (view instanceof GirdMenuItemView) {
            if (view.getVisibility() == View.VISIBLE) {
                titles.add(((GirdMenuItemView) view).getGridMenu().meunTitle);
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), titles);
            }
        }
    }

    /** The shown badge count of the app cell titled app, or null. */
    private static String badge(View group, String app) {
        View cell = WorkUi.find(group, app);
        while (!(cell instanceof GirdMenuItemView)) {
            cell = (View) cell.getParent();
        }
        TextView tips = cell.findViewById(R.id.grid_menu_tips);
        return tips.isShown() ? tips.getText().toString() : null;
    }
}
