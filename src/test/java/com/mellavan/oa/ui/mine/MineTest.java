/*
 * Tests the personal tab and the screens it leads to, signed in by placing a stub-server token for
 * 13800000000 straight into the preferences. MineFragment is hosted in a bare AppCompatActivity,
 * and every other screen is built on its own from the intent that was started or a crafted one.
 * The logout and profile tests also observe server-side effects: the logout test checks the stub
 * session over HTTP, and the profile tests check that saved numbers come back when the profile
 * reloads.
 */
package com.mellavan.oa.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.PersonInfoActivity;
import com.mellavan.oa.ui.contracts.model.ContactUserDetialBean;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.ui.login.Ui;
import com.mellavan.oa.ui.mine.finger.FingerSettingActivity;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.smm.calendar.activity.CalendarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal tab, fingerprint setting, profile and its changes (signed in as 13800000000). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The token issued in signIn, kept so the logout test can ask the server whether this same
     * session has ended.
     */
    private String token;

    @Before
    public void signIn() {
        Ui.freshServerAndPrefs();
        // Takes a real token from the stub server, so the server accepts requests from the screens
        // without going through the login screen.
        token = StubServer.tokenFor("13800000000");
        SPUtil.setTokenType("bearer");
        SPUtil.setToken(token);
        SPUtil.setJSName("张三");
    }

    private static FragmentActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup creates it, so the AppCompat views in the
        // fragment can be inflated.
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity a = c.setup().get();
        // commitNow adds the fragment synchronously, so its views exist as soon as host returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    private static void assertOpens(FragmentActivity a, int id, Class<?> screen) {
        Ui.tap(a, id);
        assertEquals(screen.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void mineShowsTheSignedInNameAndOpensItsEntries() {
        FragmentActivity a = host(new MineFragment());
        TestUtil.waitFor(() -> "张三".equals(Ui.text(a, R.id.login_user)));
        assertOpens(a, R.id.finger_setting, FingerSettingActivity.class);
        assertOpens(a, R.id.about_app, AboutAppActivity.class);
        // The version label is expected with a leading space.
        assertEquals(" V1.0", Ui.text(Robolectric.buildActivity(AboutAppActivity.class).setup().get(), R.id.app_version));
        assertOpens(a, R.id.personinfo, PersonInfoActivity.class);
        assertOpens(a, R.id.mLL_SMM, CalendarActivity.class);
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheCache() throws IOException {
        FragmentActivity a = host(new MineFragment());
        // Puts a file in a subdirectory of the cache, so the test can see both whether it survives
        // and whether the directory itself is removed.
        File junk = new File(a.getCacheDir(), "img/junk.tmp");
        junk.getParentFile().mkdirs();
        new FileOutputStream(junk).close();

        Ui.tap(a, R.id.clear_cache);
        // The negative button dismisses the question without clearing, so the file must still be
        // there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(junk.exists());

        Ui.tap(a, R.id.clear_cache);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除缓存", Shadow.<ShadowAlertDialog>extract(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitToast("缓存已清除");
        assertFalse(junk.getParentFile().exists());
    }

    @Test
    public void logoutTellsTheServerClearsTheLoginAndOpensLogin() {
        FragmentActivity a = host(new MineFragment());
        Ui.tap(a, R.id.logout);
        Intent login = Ui.next(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask checks that both NEW_TASK and CLEAR_TASK are set, whatever other flags the
        // intent has.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, login.getFlags() & flags);
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
        // The local token is cleared at once, but the server call may finish later, so the test
        // polls until the old token gets a 401 from the session endpoint.
        TestUtil.waitFor(() -> sessionStatus(token) == 401);
    }

    /**
     * Wraps IOException in RuntimeException so the call can be used inside the polling lambda.
     */
    private static int sessionStatus(String token) {
        Request r = new Request.Builder().url("http://" + System.getProperty("oa.server.host") + ":9001/api/mobilework-sso-service/account/session")
                .header("Authorization", "bearer " + token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(r).execute()) {
            return response.code();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static CompoundButton fingerSwitch(boolean hardware) {
        // The hardware flag and one default fingerprint are set before the setting screen is
        // built, so the screen starts from this state.
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(hardware);
        fm.setDefaultFingerprints(1);
        return Robolectric.buildActivity(FingerSettingActivity.class).setup().get().findViewById(R.id.finger_switch);
    }

    @Test
    public void fingerSettingTurnsFingerprintLoginOnAndOff() {
        CompoundButton on = fingerSwitch(true);
        // Fingerprint login starts off because setUp cleared the preferences.
        assertFalse(on.isChecked());
        Ui.tap(on);
        Ui.waitToast("指纹登录已开启");
        assertTrue(SPUtil.getFinger());
        Ui.tap(on);
        Ui.waitToast("指纹登录已关闭");
        assertFalse(SPUtil.getFinger());
    }

    @Test
    public void fingerprintLoginStaysOffWithoutHardwareOrEnrolledFinger() {
        CompoundButton on = fingerSwitch(false);
        Ui.tap(on);
        Ui.waitToast("您的设备不支持指纹登录");
        // Fixes the hardware but removes the enrolled fingerprints; a second tap must then give
        // the other reason and still leave the switch and the preference off.
        ShadowFingerprintManager fm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setHasEnrolledFingerprints(false);
        Ui.tap(on);
        Ui.waitToast("您的设备没有录入指纹");
        assertFalse(on.isChecked());
        assertFalse(SPUtil.getFinger());
    }

    @Test
    public void profileShowsTheUserAndTheChangedNumbersAfterSaving() {
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity p = c.get();
        // Waits for the profile loaded from the server; the seed account's name is expected, not
        // the name stored in the preferences.
        TestUtil.waitFor(() -> "管理员".equals(Ui.text(p, R.id.name)));
        assertEquals("13800000000", Ui.text(p, R.id.phone));
        assertEquals("总经理", Ui.text(p, R.id.position));
        assertEquals("总经办", Ui.text(p, R.id.department));

        Ui.tap(p, R.id.phone);
        // A successful save finishes the change screen.
        assertTrue(save(Ui.next(p), "13812345678", "更改成功").isFinishing());
        // Pausing and resuming makes the profile reload, so the changed mobile appears; the fixed
        // line still shows its seeded value.
        c.pause().resume();
        TestUtil.waitFor(() -> "13812345678".equals(Ui.text(p, R.id.phone)));
        assertEquals("0571-88880001", Ui.text(p, R.id.fix_phone));

        Ui.tap(p, R.id.fix_phone);
        assertTrue(save(Ui.next(p), "0571-66668888", "更改成功").isFinishing());
        c.pause().resume();
        TestUtil.waitFor(() -> "0571-66668888".equals(Ui.text(p, R.id.fix_phone)));
    }

    private static ChangePersonalInfoActivity save(Intent intent, String value, String toast) {
        ChangePersonalInfoActivity ch = Robolectric.buildActivity(ChangePersonalInfoActivity.class, intent).setup().get();
        Ui.type(ch, R.id.edittext, value);
        // Clears earlier toasts so the wait sees the toast from this save; otherwise a repeated
        // success message would match the previous one.
        ShadowToast.reset();
        Ui.tap(ch, R.id.oa_bar_menu_text);
        Ui.waitToast(toast);
        return ch;
    }

    @Test
    public void failedChangeShowsTheServersMessageAndStays() {
        ContactUserDetialBean bean = new ContactUserDetialBean();
        // TYPE 0 edits the mobile and TYPE 1 the fixed line, both with an empty bean. The copy
        // made by new Intent(mobile) keeps the bean and only replaces TYPE.
        Intent mobile = new Intent().putExtra(ChangePersonalInfoActivity.TYPE, 0).putExtra(ChangePersonalInfoActivity.BEAN, bean);
        // A refused change shows the server's message and leaves the change screen open.
        assertFalse(save(mobile, "13800000001", "该手机号已被使用").isFinishing());
        Intent telephone = new Intent(mobile).putExtra(ChangePersonalInfoActivity.TYPE, 1);
        assertFalse(save(telephone, "abc", "电话号码格式不正确").isFinishing());
    }
}
