/*
 * Robolectric tests that drive the home activity's work tab, the app-editing screen, the H5
 * workspace and the embedded third-party web page against a stub server seeded through
 * preferences. Each test first calls signIn, directly or through openHome, which resets the server
 * and preferences and stores a token, user and power list. It then builds an activity and polls
 * with TestUtil.waitFor until asynchronous replies reach the screen. The public static helpers
 * find, waitText, tap and next locate views by their shown text and consume started intents from
 * the activity shadow, so other test classes can call them too. openHome sets home and root, which
 * group and assertOpensPage read, so it must run before either.
 */
package com.mellavan.oa.ui.work;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;
import com.mellavan.js.library.widget.XYWebView;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.JsonCallBack;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.ThirdPartyAppAty;
import com.mellavan.oa.ui.login.Ui;
import com.mellavan.oa.ui.work.approval.ApprovalMainActivity;
import com.mellavan.oa.ui.work.disk.DiskMainActivity;
import com.mellavan.oa.ui.work.main.WebWorkFragment;
import com.mellavan.oa.ui.work.main.WorkHttp;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.ui.work.news.NewsDetailActivity;
import com.mellavan.oa.ui.work.third.ThirdAppActivity;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.widget.menu.GirdMenuItemView;
import com.mellavan.oa.widget.menu.MenuView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab, the H5 workspace, my apps, the third-party page and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * Set by openHome; a test that calls openHome twice replaces both, so helpers called after the
     * second call see only the new activity.
     */
    private OAHomeActivity home;
    private View root;

    @Test
    public void workTabLogsInToCompanyShowsNewsNoticesMenusAndAppsSwitchesCompanyAndRefreshes() {
        // An empty power string is passed here; the next test shows that a non-empty list such as
        // "1,3" filters which groups and apps appear.
        openHome("zhangsan", "zs123456", "");
        // The company login is asynchronous and the saved login company stays null until its reply
        // arrives, so this wait must come before reading compname.
        TestUtil.waitFor(() -> SPUtil.getLoginCompany() != null);
        assertEquals("示例科技有限公司", SPUtil.getLoginCompany().compname);
        tap(root, "公司新闻第3期");
        // next waits for the next started intent and consumes it, so successive calls return the
        // activities started by successive taps, in order.
        Intent news = next(home);
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("103", news.getStringExtra("pressId"));
        View banner = root.findViewById(R.id.rollpagerview);
        // the notices come in their own reply, apart from the headlines: tap the banner only once it has them
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // Without this wait the adapter can still be empty and the tap below would hit nothing.
        TestUtil.waitFor(() -> pages.getAdapter().getCount() > 0);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at (20, 20), 50 ms apart and sharing down time t, act as a tap on the
        // banner's current page.
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        assertOpensPage("系统升级通知", "http://portal.example:6090/notice/1");
        tap(root, "网盘");
        assertEquals(DiskMainActivity.class.getName(), next(home).getComponent().getClassName());
        tap(root, "一般审批");
        Intent approval = next(home);
        assertEquals(ApprovalMainActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("一般审批", approval.getStringExtra("title"));
        View office = group("办公应用");
        // badge returns null while the tips view is hidden, so the poll keeps retrying until the
        // count reply has arrived and shows "5".
        TestUtil.waitFor(() -> "5".equals(badge(office, "一般审批")));
        tap(office, "会议");
        assertOpensPage("会议", "http://portal.example:6090/meeting");

        root.findViewById(R.id.oa_search_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the joined companies in this order, so item index 1 below is 示例设计院.
        assertEquals(Arrays.asList("示例科技有限公司", "示例设计院"), Arrays.asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(1);
        // Comparing the group view by identity shows the menus were rebuilt for compid 2, not only
        // that the saved preference changed.
        TestUtil.waitFor(() -> SPUtil.getLoginCompany().compid == 2 && group("办公应用") != office);
        View design = group("办公应用");
        ((XRecyclerView) root.findViewById(R.id.recyclervew)).refresh();
        // A refresh rebuilds the menus again, which the identity check against design proves.
        TestUtil.waitFor(() -> group("办公应用") != design);
    }

    @Test
    public void powerListFiltersGroupsAndBadgesStayOnTheirApps() {
        openHome("lisi", "ls123456", "1,3");
        View experts = group("专家服务");
        assertEquals(Arrays.asList("公文", "邮件"), titles(group("快捷链接")));
        assertEquals(Arrays.asList("一般审批", "考勤"), titles(group("办公应用")));
        assertEquals(Arrays.asList("专家库", "项目评审"), titles(experts));
        // The toast arrives with a later reply, so it is polled for rather than asserted at once.
        TestUtil.waitFor(() -> "权限控制出错".equals(ShadowToast.getTextOfLatestToast()));
        TestUtil.waitFor(() -> "3".equals(badge(experts, "项目评审")) && "1".equals(badge(group("办公应用"), "一般审批")));
        // 专家库 has no count in the reply, so its tips view stays hidden and badge returns null.
        assertNull(badge(experts, "专家库"));
        // 一般审批 (5 waiting) is filtered out: its count stays off 会议 (2 waiting), 会议's off 考勤
        openHome("zhangsan", "zs123456", "2,3");
        View office = group("办公应用");
        assertEquals(Arrays.asList("会议", "考勤"), titles(office));
        TestUtil.waitFor(() -> "2".equals(badge(office, "会议")));
        // 考勤 takes no count, showing that counts follow the app they belong to and not the cell's
        // position in the grid.
        assertNull(badge(office, "考勤"));
    }

    @Test
    public void nativeAppOpensInstalledPackageElseDownloadPageElseToast() {
        openHome("zhangsan", "zs123456", "");
        tap(group("快捷链接"), "邮件");
        // With the package not installed, the tap opens the app's download address instead.
        assertEquals(Uri.parse("http://app.example:9001/download/mail.apk"), next(home).getData());
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        ComponentName main = new ComponentName(mail.packageName, "com.example.mail.Main");
        // Installing the package and registering an activity with a MAIN/LAUNCHER filter lets a
        // launch intent for com.example.mail resolve to main.
        shadowOf(home.getPackageManager()).installPackage(mail);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, launcher);
        tap(group("快捷链接"), "邮件");
        assertEquals(main, next(home).getComponent());
        tap(group("办公应用"), "考勤");
        // 考勤 has neither an installed package nor a download address in this data, so the tap only
        // shows this toast.
        assertEquals("考勤应用不存在,请检测平台配置情况", ShadowToast.getTextOfLatestToast());
    }

    /** The H5 workspace, and the workspace choice: company 2's workspace is the H5 one (appointValue 0). */
    @Test
    public void h5WorkspaceShowsItsPageAfterCompanyLogin() {
        signIn("zhangsan", "zs123456", "");
        JoinedCompanyBean design = new JoinedCompanyBean();
        design.compid = 2;
        // Company 2 is saved before the company login so the home activity built afterwards reads
        // it as the current company.
        SPUtil.saveLoginCompany(design);
        // A one-element array lets the callback set a flag that the lambda below can read, since
        // captured locals must be effectively final.
        boolean[] loggedIn = {false};
        WorkHttp.loginCompany(this, SPUtil.getToken(), 2, new JsonCallBack<BaseModel<String>>() {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                loggedIn[0] = response.body().status == 200;
            }
        });
        TestUtil.waitFor(() -> loggedIn[0]);
        // The home activity is built only after the login reply, and the fragment swap is still
        // polled because the workspace choice arrives asynchronously.
        OAHomeActivity h5 = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        TestUtil.waitFor(() -> h5.getSupportFragmentManager().findFragmentByTag("WorkFragment") instanceof WebWorkFragment);
        WebView page = h5.findViewById(R.id.work_webview);
        TestUtil.waitFor(() -> "http://portal.example:6090/workbench".equals(shadowOf(page).getLastLoadedUrl()));
    }

    /** My apps (seed: my apps 公文, 一般审批). */
    @Test
    public void editRemovesAddsAndDragsAppsAndReopeningShowsTheSavedOrder() {
        signIn("zhangsan", "zs123456", "");
        ThirdAppActivity apps = Robolectric.buildActivity(ThirdAppActivity.class).setup().get();
        RecyclerView mine = apps.findViewById(R.id.recyclerview);
        View all = apps.findViewById(R.id.all_app_recyclerview);
        // Both lists fill from separate replies, so the wait covers my apps and the all-apps grid
        // together.
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("公文", "一般审批")) && find(all, "专家服务") != null);
        TextView menu = apps.findViewById(R.id.oa_bar_menu_text);
        menu.performClick();
        // After the first menu click the screen is in edit mode, and each cell in the all-apps
        // grid shows its edit icon.
        assertEquals(View.VISIBLE, ((View) waitText(all, "公文").getParent()).findViewById(R.id.edit_icon).getVisibility());
        View item = mine.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        // two quick taps: the second lands on the app being removed, before the grid lays out again
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mine.dispatchTouchEvent(MotionEvent.obtain(now, now, action, item.getLeft() + 10, 10, 0));
        }
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("一般审批")));
        tap(all, "会议");
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("一般审批", "会议")));
        float x = mine.findViewHolderForAdapterPosition(1).itemView.getLeft() + 10;
        // Idling past the long-press timeout after DOWN starts a drag instead of a tap.
        touch(mine, MotionEvent.ACTION_DOWN, x, 10, ViewConfiguration.getLongPressTimeout() + 100);
        // Each move goes another 0.3 × x left; with x = 110 the pointer passes 77, 44, 11, −22 and
        // −55, and UP also lands at x − 1.5x = −55, left of the first cell.
        for (int step = 1; step <= 5; step++) {
            touch(mine, MotionEvent.ACTION_MOVE, x - x * 0.3f * step, 10, 20);
        }
        touch(mine, MotionEvent.ACTION_UP, x - x * 1.5f, 10, 500);
        TestUtil.waitFor(() -> names(mine).equals(Arrays.asList("会议", "一般审批")));
        // The second menu click saves the order, shows the toast and sets the menu text back to
        // 编辑.
        menu.performClick();
        TestUtil.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", menu.getText().toString());
        // A fresh activity loads the list again, so it shows the order that was saved, not the one
        // held in the old screen.
        RecyclerView saved = Robolectric.buildActivity(ThirdAppActivity.class).setup().get().findViewById(R.id.recyclerview);
        TestUtil.waitFor(() -> names(saved).equals(Arrays.asList("会议", "一般审批")));
    }

    /** The third-party page: its title and address, its updatePhoto bridge (album path) and a download. */
    @Test
    public void thirdPartyPageAnswersPhotoRequestAndOpensDownloads() throws Exception {
        signIn("zhangsan", "zs123456", "");
        TestUtil.deviceFileProvider();
        // Camera and storage permissions are granted up front so the photo chooser opens without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyAppAty.class)
                .putExtra(ThirdPartyAppAty.TITLE, "会议").putExtra(ThirdPartyAppAty.URL, "http://portal.example:6090/meeting");
        ThirdPartyAppAty page = Robolectric.buildActivity(ThirdPartyAppAty.class, intent).setup().get();
        XYWebView web = page.findViewById(R.id.lib_js_webview);
        assertEquals("会议", ((TextView) page.findViewById(R.id.lib_js_title)).getText().toString());
        // The page appends xy_nav_bgcolor=FFFFFF with "?" when the address has no query; the last
        // check shows "&" when it has one.
        assertEquals("http://portal.example:6090/meeting?xy_nav_bgcolor=FFFFFF", shadowOf(web).getLastLoadedUrl());

        ((XYWebView.Bridge) shadowOf(web).getJavascriptInterface(XYWebView.BRIDGE_NAME)).callHandler("updatePhoto", "{}", "cb_1");
        // Idling the main looper lets the posted popup show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.tvSaoXc).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(page.getCacheDir(), "picked.png");
        // A real 1440 × 960 PNG is written to the cache so the picked Uri points at a readable
        // image.
        ImageIO.write(new BufferedImage(1440, 960, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._answer(\"cb_1\","));
        // The answer has the form WebViewJavascriptBridge._answer("cb_1",{...}); cutting after the
        // first comma and dropping the final ")" leaves the JSON object.
        JSONObject data = new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1)).getJSONObject("data");
        File photo = new File(Uri.parse(data.getString("file")).getPath());
        assertEquals(photo.getName(), data.getString("FileName"));
        String base64 = data.getString("base64");
        assertTrue(base64.startsWith("data:image/png;base64,"));
        // "data:image/png;base64," is 22 characters long, so substring(22) leaves the bare Base64
        // that must decode to the bytes of the file named in "file".
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.decode(base64.substring(22), Base64.DEFAULT));

        // The download listener is invoked directly with content length 0 and an image/png type.
        shadowOf(web).getDownloadListener().onDownloadStart("http://app.example:9001/images/banner1.png", "", "", "image/png", 0);
        Intent open = next(page);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
        // The file is saved under the external storage download folder, named by the last path
        // segment of the address.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/banner1.png").length() > 0);

        // The same intent is reused with an address that already has a query, to check the "&"
        // join.
        intent.putExtra(ThirdPartyAppAty.URL, "http://portal.example:6090/meeting?id=7");
        web = Robolectric.buildActivity(ThirdPartyAppAty.class, intent).setup().get().findViewById(R.id.lib_js_webview);
        assertEquals("http://portal.example:6090/meeting?id=7&xy_nav_bgcolor=FFFFFF", shadowOf(web).getLastLoadedUrl());
    }

    /** Fresh server and preferences, then what the expert login leaves (every expert uses SSO 13800000000). */
    public static void signIn(String user, String password, String power) {
        // The stored token is always the one for 13800000000, whatever user name is passed.
        Ui.freshServerAndPrefs();
        SPUtil.setTokenType("bearer");
        SPUtil.setToken(StubServer.tokenFor("13800000000"));
        SPUtil.setUsername(user);
        SPUtil.setPassword(password);
        // The power string may be empty; the work tab tests compare "", "1,3" and "2,3".
        SPUtil.setJSPower(power);
        SPUtil.setJSUserID("1001");
    }

    /** The shown TextView whose text is text, or null. */
    public static TextView find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are never
        // matched and the walk returns the first match in depth-first order.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Polls until the text is shown, then searches once more to return the view.
     */
    public static TextView waitText(View root, String text) {
        TestUtil.waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Taps the nearest clickable view holding the text. */
    public static void tap(View root, String text) {
        View view = waitText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Idling runs the work the click posted, so started intents and toasts can be read right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity activity) {
        // Peeking does not consume, so the wait leaves the intent in place for the get that
        // follows.
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void openHome(String user, String password, String power) {
        signIn(user, password, power);
        home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        root = home.getWindow().getDecorView();
    }

    private void assertOpensPage(String title, String url) {
        Intent page = next(home);
        assertEquals(ThirdPartyAppAty.class.getName(), page.getComponent().getClassName());
        assertEquals(title, page.getStringExtra(ThirdPartyAppAty.TITLE));
        assertEquals(url, page.getStringExtra(ThirdPartyAppAty.URL));
    }

    private View group(String title) {
        View view = waitText(root, title);
        while (!(view instanceof MenuView)) view = (View) view.getParent();
        return view;
    }

    private static List<String> titles(View view) {
        List<String> titles = new ArrayList<>();
        // Only visible cells count, in depth-first order, so the list gives the apps left after
        // filtering in on-screen order.
        if (view instanceof GirdMenuItemView && view.getVisibility() == View.VISIBLE) {
            titles.add(((GirdMenuItemView) view).getGridMenu().meunTitle);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            titles.addAll(titles(((ViewGroup) view).getChildAt(i)));
        }
        return titles;
    }

    /** The shown badge count on the app cell titled app, or null. */
    private static String badge(View group, String app) {
        // The app must be shown inside the group: find returns null otherwise and the climb below
        // fails.
        View cell = find(group, app);
        while (!(cell instanceof GirdMenuItemView)) cell = (View) cell.getParent();
        TextView tips = cell.findViewById(R.id.grid_menu_tips);
        // A hidden tips view yields null, which the callers' waits treat as "not yet".
        return tips.isShown() ? tips.getText().toString() : null;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Positions without a bound holder add null, so an equality check against a list of names
        // fails until every row is laid out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            names.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.app_name)).getText().toString());
        }
        return names;
    }

    /** Sends one touch event of a gesture at (x, y), then lets afterMs pass on the main looper. */
    private static void touch(View view, int action, float x, float y, long afterMs) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // idleFor moves the looper clock forward, so a later event's uptimeMillis is later and
        // timeouts such as long press run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs));
    }
}
