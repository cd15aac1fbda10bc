/*
 * Drives Weex-backed activities and the Weex modules that OAApplication registers, under
 * Robolectric, with StubServer answering the app's HTTP calls. rendered builds an activity and
 * waits until its Weex container holds one child. call takes the module class from WXSDKEngine's
 * MODULES map, calls the named method with a success and a failure callback appended, and collects
 * whatever either one answers. fetched wraps call for the Network module and waits for its answer,
 * which arrives later. Login state is cleared after each test, so every test starts signed out.
 */
package com.mellavan.oa.weex;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.base.BaseWeexActivity;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.contracts.activity.ContactWeexSelectActivity;
import com.mellavan.oa.ui.work.approval.ApprovalMainActivity;
import com.mellavan.oa.utils.SPUtil;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals and Weex pages through the Weex stand-in, and the modules OAApplication registers. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {

    /**
     * Passed as the domin option of the Network fetches below, so that the OA API paths resolve
     * against this host.
     */
    private static final String OA = "http://oa.example:9001";

    @After
    public void signOut() {
        // Without this, a signIn or saved token from one test would still be present in the next.
        OAApplication.clearLoginStatus();
    }

    private static <T extends BaseWeexActivity> T rendered(Class<T> page, Intent intent) {
        final T activity = Robolectric.buildActivity(page, intent).setup().get();
        // Rendering completes after setup returns, so the test polls until the page's view is the
        // container's single child.
        TestUtil.waitFor(() -> activity.mContainer.getChildCount() == 1);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void approvalsRenderTitledByTheirExtraAndBackCloses() {
        ApprovalMainActivity approval = rendered(ApprovalMainActivity.class, new Intent().putExtra("title", "一般审批"));
        assertEquals("一般审批", text(approval, R.id.oa_bar_title));
        approval.findViewById(R.id.oa_bar_back).performClick();
        assertTrue(approval.isFinishing());
    }

    @Test
    public void weexScreenOpensLocalAndNetworkPages() {
        WeexActivity weex = Robolectric.buildActivity(WeexActivity.class).setup().get();
        weex.findViewById(R.id.local).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked once;
        // rendered then really starts the page that was asked for.
        Intent local = shadowOf(weex).getNextStartedActivity();
        assertEquals(LocalActivity.class.getName(), local.getComponent().getClassName());
        rendered(LocalActivity.class, local);
        weex.findViewById(R.id.network).performClick();
        Intent net = shadowOf(weex).getNextStartedActivity();
        assertEquals(NetWeexActivity.class.getName(), net.getComponent().getClassName());
        rendered(NetWeexActivity.class, net);
    }

    /** Creates the module registered under the name and calls its method, as the engine does for a page. */
    private static List<Object> call(String module, Activity page, String method, Object... args) throws Exception {
        // MODULES is a private static map from module name to module class, and the tests read it
        // to find the class that was registered under each name.
        Field field = WXSDKEngine.class.getDeclaredField("MODULES");
        field.setAccessible(true);
        Class<?> type = (Class<?>) ((Map<?, ?>) field.get(null)).get(module);
        WXModule instance = (WXModule) type.newInstance();
        // A fresh module on each call, bound to the page activity; the PushService and selectUser
        // tests then find the started intents on that page.
        instance.mWXSDKInstance = new WXSDKInstance(page);
        final List<Object> answers = new ArrayList<>();
        JSCallback ok = data -> answers.add(data);
        // Failures get a "fail:" prefix, so a single list can hold either kind of answer and tests
        // can still tell them apart.
        JSCallback fail = data -> answers.add("fail:" + data);
        // The first public method with a matching name is used, whatever its parameter types.
        for (Method m : type.getMethods()) {
            if (!m.getName().equals(method)) continue;
            // Parameters after the given args are filled with ok first and then fail, and any
            // further ones stay null. For example, a three-parameter fetch called with one options
            // string gets (options, ok, fail). System.arraycopy throws if more args are given than
            // the method has parameters.
            Object[] all = new Object[m.getParameterCount()];
            System.arraycopy(args, 0, all, 0, args.length);
            if (all.length > args.length) all[args.length] = ok;
            if (all.length > args.length + 1) all[args.length + 1] = fail;
            m.invoke(instance, all);
            // Returns as soon as the method returns. Modules that answer later fill the list
            // afterwards, which is why fetched and several tests poll it.
            return answers;
        }
        throw new AssertionError("no method " + method);
    }

    private static Map<?, ?> fetched(Activity page, String options) throws Exception {
        List<Object> answers = call("Network", page, "fetch", options);
        TestUtil.waitFor(() -> !answers.isEmpty());
        // The message shows the answer when it is a failure string rather than the expected map.
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof Map);
        return (Map<?, ?>) answers.get(0);
    }

    @Test
    public void networkFetchSendsParamsBodyAndHeaders() throws Exception {
        TestUtil.startServer();
        StubServer.reset();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // GET: params in the query
        Map<?, ?> count = fetched(page, "{method:'GET',domin:'" + OA + "',url:'/api/mobilework-application-service/wait/count',"
                + "params:{appId:'3',loginName:'zhangsan',password:'zs123456'}}");
        // The server's wait count comes back as the string "5" under data.
        assertEquals("5", count.get("data"));
        // POST with a body: JSON
        String password = Base64.getEncoder().encodeToString(("abc" + Base64.getEncoder().encodeToString(
                "123456".getBytes(StandardCharsets.UTF_8)) + "xyz").getBytes(StandardCharsets.UTF_8));
        // The password is Base64 of "abc" + Base64("123456") + "xyz". Base64("123456") is
        // "MTIzNDU2", so the string encoded is "abcMTIzNDU2xyz". The JSON body sits inside the
        // options as a string, so its quotes are escaped once for Java and once for the options.
        // The lowercase 'post' is accepted here.
        Map<?, ?> login = fetched(page, "{method:'post',domin:'" + OA + "',url:'/api/mobilework-sso-service/uaa/login',"
                + "body:\"{\\\"client_id\\\":\\\"andriod\\\",\\\"username\\\":\\\"13800000001\\\",\\\"password\\\":\\\"" + password + "\\\"}\"}");
        String token = (String) login.get("access_token");
        assertTrue(token.length() > 10);
        // POST with params as a form, signed in by the page's own header
        String news = "{method:'POST',domin:'" + OA + "',url:'/api/mobilework-press-service/press/findPressMob',params:{type:'1',page:'0',rows:'5'}";
        // An unauthorised reply still reaches the success callback, as a map carrying status 401.
        assertEquals(401, ((Number) fetched(page, news + "}").get("status")).intValue());
        // The Authorization header from the options is sent with the request, and with rows:'5'
        // the signed reply holds five items.
        Map<?, ?> signed = fetched(page, news + ",headers:{Authorization:'Bearer " + token + "'}}");
        assertEquals(200, ((Number) signed.get("status")).intValue());
        assertEquals(5, ((List<?>) signed.get("data")).size());
    }

    @Test
    public void networkFetchFallsBackOnBadOptionsMethodOrReply() throws Exception {
        TestUtil.startServer();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Unparseable options and options without domin and url both fail with "request parameters
        // wrong".
        assertEquals("fail:请求参数有误", call("Network", page, "fetch", "not json").get(0));
        assertEquals("fail:请求参数有误", call("Network", page, "fetch", "{method:'GET'}").get(0));
        // PUT, and a missing method, both fail with "unsupported request type"; GET and POST are
        // accepted in either case, as the earlier 'post' shows.
        assertEquals("fail:不支持的请求类型", call("Network", page, "fetch", "{method:'PUT',domin:'" + OA + "',url:'/x'}").get(0));
        assertEquals("fail:不支持的请求类型", call("Network", page, "fetch", "{domin:'" + OA + "',url:'/x'}").get(0));
        // An image body at this address goes to the failure callback with "returned data wrong".
        List<Object> image = call("Network", page, "fetch", "{method:'GET',domin:'http://app.example:9001',url:'/images/a.png'}");
        TestUtil.waitFor(() -> !image.isEmpty());
        assertEquals("fail:返回数据有误", image.get(0));
        List<Object> missing = call("Network", page, "fetch", "{method:'GET',domin:'" + OA + "',url:'/nothing/here'}");
        TestUtil.waitFor(() -> !missing.isEmpty());
        // An unknown path only has to fail; its message is not pinned down.
        assertTrue(String.valueOf(missing.get(0)).startsWith("fail:"));
    }

    @Test
    public void tokenUtilAnswersTheSavedToken() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtil.setToken("t0k3n");
        // getToken answers the token saved through SPUtil without any waiting.
        assertEquals("t0k3n", call("TokenUtil", page, "getToken").get(0));
    }

    @Test
    public void pushServiceOpensATitledNetworkPageWithItsMenu() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The url must map to WEEX_NEW_FORM_URL in the started intent. The title and menuText set
        // the bar of the page that opens, and showMenu makes the menu text visible.
        call("PushService", page, "push", "{url:'http://app.example:9001/apps/xflow/customForm.js',title:'新建审批',showMenu:true,menuText:'提交'}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WeexUrl.WEEX_NEW_FORM_URL, next.getStringExtra(NetWeexActivity.WEEX_URL));
        NetWeexActivity form = rendered(NetWeexActivity.class, next);
        assertEquals("新建审批", text(form, R.id.oa_bar_title));
        assertEquals("提交", text(form, R.id.oa_bar_menu_text));
        assertTrue(form.findViewById(R.id.oa_bar_menu_text).isShown());

        // Without a url, push answers "failed" at once and starts no activity.
        assertEquals("failed", call("PushService", page, "push", "{title:'x'}").get(0));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static Activity picker(Intent intent, final int rows) {
        final Activity activity = Robolectric.buildActivity(ContactWeexSelectActivity.class, intent).setup().get();
        // Polls until the list, counted with its refresh header and crumb rows, has at least the
        // given number of rows.
        TestUtil.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclervew)).getAdapter().getItemCount() >= rows);
        return activity;
    }

    @Test
    public void selectUserOpensTheCompanyPickerAndAnswersWithThePickedUser() throws Exception {
        // A signed-in user is needed; the picker opens titled with the user's company name.
        TestUtil.signIn();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        List<Object> answers = call("selectUser", page, "getUserId");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ContactWeexSelectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("示例科技有限公司", open.getStringExtra("title"));
        // root: refresh header, crumbs, 总经办, 研发部
        Activity root = picker(open, 4);
        // Row 3 is 研发部, since rows 0 to 3 are the refresh header, the crumbs, 总经办 and 研发部.
        TestUtil.clickRow((RecyclerView) root.findViewById(R.id.recyclervew), 3);
        // 研发部: refresh header, crumbs, 移动组, divider, 张敏, 王芳
        Activity dept = picker(shadowOf(root).getNextStartedActivity(), 6);
        // Nothing is answered until a user is picked, even though a second picker page has opened.
        assertTrue(answers.isEmpty());
        // Row 4 is 张敏, counting the refresh header, crumbs, 移动组 and the divider; picking the user
        // answers with a map holding userName.
        TestUtil.clickRow((RecyclerView) dept.findViewById(R.id.recyclervew), 4);
        assertEquals("张敏", ((Map<?, ?>) answers.get(0)).get("userName"));
    }
}
