/*
 * Drives the login screen under Robolectric against the stub server to check password sign-in, its
 * refusals, the field controls and "more" sheet, and fingerprint sign-in. Each test starts from a
 * reset server and empty preferences, opens a fresh LoginActivity, acts on it through the Ui
 * helpers, and then checks the started activity, toasts and values stored in SPUtil. The
 * fingerprint tests configure the shadow FingerprintManager before opening the screen, because the
 * screen reacts to it when it starts.
 */
package com.mellavan.oa.ui.login;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.ForgetPasswordActivity;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.fragment.LoginFragment;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with the expert account, by typing or by fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Starts the stub server if needed, resets its data and clears the shared preferences, so
        // every test begins signed out with no saved account.
        Ui.freshServerAndPrefs();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The shadow belongs to the application's FingerprintManager, so settings made here still
     * apply to each LoginActivity opened later in the same test.
     */
    private static ShadowFingerprintManager finger() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /**
     * A refused sign-in must neither start another screen nor leave a token in the preferences.
     */
    private static void staysSignedOut(LoginActivity a) {
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(TextUtils.isEmpty(SPUtil.getToken()));
    }

    @Test
    public void signInStoresTokensAndIsRememberedNextTime() {
        LoginActivity a = open();
        View login = a.findViewById(R.id.login);
        Ui.type(a, R.id.hint_phone_num, "zhangsan");
        // With only the account typed, the login button stays disabled; it needs the password as
        // well.
        assertFalse(login.isEnabled());
        Ui.type(a, R.id.hint_password, "zs123456");
        // Checks the remember-password box, so the next test step can expect the account and
        // password to be filled in again.
        Ui.tap(a, R.id.mCbPassword);
        Ui.tap(login);
        assertEquals(OAHomeActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        assertEquals("张三", SPUtil.getJSName());
        assertEquals("bearer", SPUtil.getTokenType());
        assertFalse(TextUtils.isEmpty(SPUtil.getToken()));

        // A second login screen reads the remembered account, password and box state back from the
        // preferences.
        LoginActivity again = open();
        assertEquals("zhangsan", Ui.text(again, R.id.hint_phone_num));
        assertEquals("zs123456", Ui.text(again, R.id.hint_password));
        assertTrue(((CheckBox) again.findViewById(R.id.mCbPassword)).isChecked());

        Ui.tap(again, R.id.mCbPassword); // not remembered any more: the form's password is not kept
        Ui.tap(again, R.id.login);
        Ui.next(again);
        // Ui.next waits until the sign-in has finished, so the password has been cleared by the
        // time this runs.
        assertNull(SPUtil.getJSPassword());
    }

    @Test
    public void refusalsShowTheServersMessageAndStay() throws Exception {
        LoginActivity a = open();
        Ui.type(a, R.id.hint_phone_num, "zhangsan");
        Ui.type(a, R.id.hint_password, "wrong");
        Ui.tap(a, R.id.login);
        Ui.waitToast("用户名或密码错误");
        staysSignedOut(a);

        // Calls the fragment's private second login path directly, with a mobile and an already
        // encoded password, so the refusal is checked without going through the form.
        Method login2 = LoginFragment.class.getDeclaredMethod("login2", String.class, String.class);
        login2.setAccessible(true);
        // The expected toast has the same text as the previous one, so the old one is cleared
        // first; otherwise the wait would pass at once.
        ShadowToast.reset();
        // The fragment at index 0 is taken as the login fragment that owns login2.
        login2.invoke(a.getSupportFragmentManager().getFragments().get(0), "13800000000", LoginFragment.encodePassword("bad"));
        Ui.waitToast("用户名或密码错误");
        staysSignedOut(a);
    }

    @Test
    public void fieldControlsAndMoreSheet() {
        LoginActivity a = open();
        Ui.type(a, R.id.hint_phone_num, "lisi");
        Ui.tap(a, R.id.cancel_phone_num);
        assertEquals("", Ui.text(a, R.id.hint_phone_num));
        Ui.type(a, R.id.hint_password, "secret");
        // After the show toggle, the password field uses HideReturnsTransformationMethod, which
        // means its text is visible.
        Ui.tap(a, R.id.show);
        assertTrue(((EditText) a.findViewById(R.id.hint_password)).getTransformationMethod() instanceof HideReturnsTransformationMethod);

        // Each entry on the sheet only shows a toast with its own name; none of them starts a
        // screen.
        Ui.tap(a, R.id.more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Ui.tap(sheet.findViewById(R.id.face_login));
        Ui.waitToast("faceLogin");
        Ui.tap(sheet.findViewById(R.id.confirmation_code_login));
        Ui.waitToast("confirmationCodeLogin");
        Ui.tap(sheet.findViewById(R.id.forget_password));
        Ui.waitToast("forgetPassword");

        // The view pager has its own forget_password view, separate from the sheet's, and that one
        // opens a screen instead of showing a toast.
        Ui.tap(a.findViewById(R.id.view_pager).findViewById(R.id.forget_password));
        assertEquals(ForgetPassowrdActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        Ui.tap(a, R.id.forget_psw);
        assertEquals(ForgetPasswordActivity.class.getName(), Ui.next(a).getComponent().getClassName());
    }

    @Test
    public void matchingFingerSignsInWithSavedCredentials() {
        // Hardware present, one enrolled fingerprint, fingerprint login enabled and a saved
        // account: opening the screen starts the prompt, and the succeeding authentication then
        // signs in with the saved username and password.
        finger().setIsHardwareDetected(true);
        finger().setDefaultFingerprints(1);
        SPUtil.setFinger(true);
        SPUtil.setUsername("lisi");
        SPUtil.setPassword("ls123456");
        LoginActivity a = open();
        finger().authenticationSucceeds();
        assertEquals(OAHomeActivity.class.getName(), Ui.next(a).getComponent().getClassName());
        assertEquals("李四", SPUtil.getJSName());
        assertTrue("the same account keeps its fingerprint sign-in", SPUtil.getFinger());
        assertEquals("ls123456", SPUtil.getPassword());
    }

    @Test
    public void fingerprintWithoutHardwareOrFingerSaysWhy() {
        // With fingerprint login enabled, opening the screen is enough to show the reason: first
        // there is no hardware, then there is hardware but no enrolled fingerprint.
        SPUtil.setFinger(true);
        finger().setIsHardwareDetected(false);
        open();
        Ui.waitToast("您的设备不支持指纹登录");
        finger().setIsHardwareDetected(true);
        finger().setHasEnrolledFingerprints(false);
        open();
        Ui.waitToast("您的设备没有录入指纹");
    }
}
