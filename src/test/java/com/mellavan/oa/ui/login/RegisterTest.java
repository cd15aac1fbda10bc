/*
 * Drives registration from the login screen's register tab against the stub server. The mobile and
 * code check routes to one of several screens depending on the account: an owner creating or
 * activating a company, an invited member, or a third step where a password is set. Each test
 * builds the next screen from the intent the previous one started, fills it in and checks that
 * home opens and what ends up in SPUtil. A few tests call the stub server directly over HTTP to
 * observe the session it holds.
 */
package com.mellavan.oa.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.model.IndustryBean;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the register tab, routed by the status of the code check. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        Ui.freshServerAndPrefs();
    }

    /**
     * Types the mobile and code on a new login screen and taps next; it returns at once, so
     * callers wait for the routed intent or the toast.
     */
    private LoginActivity verify(String mobile, String code) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.type(a, R.id.phone_num, mobile);
        Ui.type(a, R.id.confirmation_code, code);
        Ui.tap(a, R.id.next);
        return a;
    }

    /**
     * Fails if the intent targets a different screen than expected, then builds and starts that
     * screen with the intent, as the system would.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void opensHome(Activity a) {
        assertEquals(OAHomeActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void codeIsSentOnlyForValidMobile() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits is not a valid mobile, so the hint toast appears and the timer button stays
        // enabled. With eleven digits the code is sent and the button is disabled.
        Ui.type(a, R.id.phone_num, "1380000");
        Ui.tap(a, R.id.timer);
        assertEquals(a.getString(R.string.hint_phone_num), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.timer).isEnabled());

        Ui.type(a, R.id.phone_num, "13700000000");
        Ui.tap(a, R.id.timer);
        Ui.waitToast("验证码发送成功");
        assertFalse(a.findViewById(R.id.timer).isEnabled());
        // The stub server holds a code for this mobile that differs from the one the other tests
        // type, so a sent code is not the one they use.
        assertNotEquals("123456", StubServer.codeOf("13700000000"));
    }

    @Test
    public void newMobileRegistersOwnerWithChosenIndustry() {
        // A mobile unknown to the server routes to the owner screen in create mode.
        Intent in = Ui.next(verify("13700000000", "123456"));
        assertEquals(RegistSecondByOwnerActivity.TYPE_CREATE, in.getIntExtra("type", -1));
        RegistSecondByOwnerActivity o = start(RegistSecondByOwnerActivity.class, in);
        Ui.type(o, R.id.input_name, "陈新");
        Ui.type(o, R.id.input_password, "cx123456");
        Ui.tap(o, R.id.select_industry);

        Intent pick = Ui.next(o);
        SelectIndustryActivity s = start(SelectIndustryActivity.class, pick);
        ListView first = s.findViewById(R.id.first_level_listview);
        ListView second = s.findViewById(R.id.second_level_listview);
        // The second list is loaded first for the first group and holds two entries. Tapping
        // position 1 of the first list reloads it, and the wait ends once its first entry has id
        // "21".
        TestUtil.waitFor(() -> second.getAdapter() != null && second.getAdapter().getCount() == 2);
        first.performItemClick(first, 1, 1);
        TestUtil.waitFor(() -> "21".equals(((IndustryBean) second.getAdapter().getItem(0)).id));
        second.performItemClick(second, 1, 1);
        // Picking an entry closes the picker with RESULT_OK, and that result is handed back to the
        // owner screen by hand. This is needed because the two activities were built separately.
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(o).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("电子制造", Ui.text(o, R.id.industry_text));

        Ui.tap(o, R.id.confirm);
        opensHome(o);
        assertEquals("陈新", SPUtil.getUsername());
        assertFalse(SPUtil.getToken().isEmpty());

        // Clears the login status as logging out does, so the sign-in that follows checks that the
        // new account and password now work.
        OAApplication.clearLoginStatus(); // logged out, as the mine tab does
        opensHome(Ui.signIn("13700000000", "cx123456"));
        assertEquals("陈新", SPUtil.getJSName());
    }

    @Test
    public void invitedAccountSetsPasswordAndOpensHome() {
        // An invited mobile opens the invited screen, already filled with the member's name and
        // mobile; only the password is typed.
        RegistSecondByInvitedActivity i = start(RegistSecondByInvitedActivity.class, Ui.next(verify("13900000001", "123456")));
        assertEquals("王芳", Ui.text(i, R.id.name));
        assertEquals("13900000001", Ui.text(i, R.id.phone));
        Ui.type(i, R.id.password, "wf123456");
        Ui.tap(i, R.id.confirm);
        opensHome(i);
        assertEquals("wf123456", SPUtil.getPassword());
    }

    /** The third step gets the code login's token and the mobile, and keeps them whether it sets a password or not. */
    private void thirdStep(String mobile, int button) {
        // The code check has already signed in by code here, so a token exists before the third
        // screen does anything. Each button must leave that same token and store the mobile as the
        // username.
        RegisThirdSetPasswordActivity t = start(RegisThirdSetPasswordActivity.class, Ui.next(verify(mobile, "123456")));
        String token = SPUtil.getToken();
        assertFalse(token.isEmpty());
        Ui.type(t, R.id.input_password, "zm654321");
        Ui.tap(t, button);
        opensHome(t);
        assertEquals(mobile, SPUtil.getUsername());
        assertEquals(token, SPUtil.getToken());
    }

    /** The code login signs in the mobile whose code was checked, even when another mobile was checked since. */
    @Test
    public void codeLoginSignsInTheCheckedMobile() throws Exception {
        LoginActivity a = verify("13800000001", "123456");
        // Waits at most 500 times 20 ms, that is 10 seconds, until the main looper has work
        // queued, meaning the reply to the first check is posted but not yet handled.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20); // until the check's reply waits on the main thread
        }
        // Checks a second mobile directly on the server before the app handles its first reply.
        // The session must still belong to the first mobile afterwards.
        sso("/public/security/verify_verification_code", "{\"mobile\":\"13800000002\",\"code\":\"123456\"}");
        Ui.next(a);
        assertTrue(sso("/account/session", null).contains("13800000001"));
    }

    private static String sso(String path, String json) throws IOException {
        // The stub server's SSO service listens on port 9001 of the host given by the
        // oa.server.host system property. The request carries the token the app stored.
        String url = "http://" + System.getProperty("oa.server.host") + ":9001/api/mobilework-sso-service" + path;
        Request.Builder r = new Request.Builder().url(url).header("Authorization", "bearer " + SPUtil.getToken());
        // Without a body it is a GET; with JSON it becomes a POST.
        if (json != null) {
            r.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(r.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void registeredAccountSetsPasswordOnThirdStep() {
        thirdStep("13800000001", R.id.finish);
        assertEquals("zm654321", SPUtil.getPassword());
    }

    @Test
    public void skippingTheThirdStepKeepsCodeLoginTokenAndMobile() {
        thirdStep("13800000002", R.id.skip);
    }

    @Test
    public void verifyStatusRouting() {
        // Three refused checks, each expected to show its own message and to start no screen.
        LoginActivity a = verify("13600004001", "400100");
        Ui.waitToast(a.getString(R.string.again_get_confirmation_code));
        verify("13600000400", "400400");
        Ui.waitToast(a.getString(R.string.confirmation_code_past_due));
        verify("13700000000", "000000");
        Ui.waitToast("验证码错误");

        // This mobile routes to the owner screen in activate mode, with a temporary token. The
        // login screen is not finished, so back returns to it.
        LoginActivity self = verify("13900000002", "123456");
        Intent in = Ui.next(self);
        assertEquals(RegistSecondByOwnerActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(RegistSecondByOwnerActivity.TYPE_ACTIVE, in.getIntExtra("type", -1));
        assertNotNull(in.getStringExtra("tempToken"));
        assertFalse(self.isFinishing());

        RegistSecondByOwnerActivity o = start(RegistSecondByOwnerActivity.class, in);
        Ui.type(o, R.id.input_name, "赵雷");
        Ui.type(o, R.id.input_password, "zl123456");
        Ui.tap(o, R.id.select_industry);
        // The picker is not started here; its result is delivered to the owner screen directly
        // with the industry name and id.
        shadowOf(o).receiveResult(Ui.next(o), Activity.RESULT_OK, new Intent().putExtra("IndustryName", "电子制造").putExtra("IndustryId", "21"));
        Ui.tap(o, R.id.confirm);
        opensHome(o);
    }

    @Test
    public void agreementOpensFromRegisterTab() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.tap(a, R.id.user_agreement);
        RegistrationAgreementActivity r = start(RegistrationAgreementActivity.class, Ui.next(a));
        Ui.tap(r, R.id.oa_bar_back);
        assertTrue(r.isFinishing());
    }

    @Test
    public void deprecatedFirstStepCountsDownOnlyForValidMobile() {
        // The older first step rejects "123" with the wrong-number toast and keeps the timer
        // enabled. A valid mobile starts the countdown, which disables the button.
        RegistFirstActivity r = Robolectric.buildActivity(RegistFirstActivity.class).setup().get();
        Ui.type(r, R.id.phone_num, "123");
        Ui.tap(r, R.id.timer);
        assertEquals(r.getString(R.string.phone_num_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(r.findViewById(R.id.timer).isEnabled());
        Ui.type(r, R.id.phone_num, "13700000000");
        Ui.tap(r, R.id.timer);
        assertFalse(r.findViewById(R.id.timer).isEnabled());
    }
}
