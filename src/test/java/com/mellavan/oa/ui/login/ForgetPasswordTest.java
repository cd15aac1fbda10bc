/*
 * Tests resetting a forgotten password. The native flow requests an SMS code, reads that code back
 * from the stub server, verifies it, passes the verify result to the set-password screen, sets a
 * new password, and returns to login with the task cleared. Signing in afterwards must reject
 * 123456 and accept the new password. The web variant is checked only for loading a URL under
 * OABaseAddress.FORGOTPASSWORD. Each test starts from a fresh server and fresh preferences.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.webkit.WebView;

import com.mellavan.oa.R;
import com.mellavan.oa.http.OABaseAddress;
import com.mellavan.oa.ui.ForgetPasswordActivity;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.login.model.VerifyMobileCodeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password with an SMS code, natively and on the H5 page; the login screen takes the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void setUp() {
        Ui.freshServerAndPrefs();
    }

    @Test
    public void codeThenNewPasswordThenSignInWithIt() {
        ForgetPassowrdActivity f = Robolectric.buildActivity(ForgetPassowrdActivity.class).setup().get();
        Ui.type(f, R.id.input_phone, "13800000001");
        Ui.tap(f, R.id.get_code);
        // The code can be read back below only after the success toast shows that the server
        // handled the request.
        Ui.waitToast(f.getString(R.string.forget_password_get_code_success_tip));
        // The code is taken from the stub server for this number, as a user would read it from the
        // SMS.
        Ui.type(f, R.id.input_code, StubServer.codeOf("13800000001"));
        Ui.tap(f, R.id.next);
        Intent set = Ui.next(f);
        // The verified result travels to the next screen as a serializable extra under
        // VERIFY_TOKEN.
        assertTrue(set.getSerializableExtra(ForgetSetPasswordActivity.VERIFY_TOKEN) instanceof VerifyMobileCodeBean);

        ForgetSetPasswordActivity s = Robolectric.buildActivity(ForgetSetPasswordActivity.class, set).setup().get();
        Ui.type(s, R.id.input_password, "newpass1");
        Ui.tap(s, R.id.finish);
        Intent login = Ui.next(s);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only the CLEAR_TASK bit, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Ui.signIn("13800000001", "123456");
        // The test expects 123456 to be refused once the password has been reset.
        Ui.waitToast("用户名或密码错误");
        LoginActivity signIn = Ui.signIn("13800000001", "newpass1");
        assertEquals(OAHomeActivity.class.getName(), Ui.next(signIn).getComponent().getClassName());
    }

    @Test
    public void webForgetPasswordOpensItsPage() {
        ForgetPasswordActivity w = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        WebView web = w.findViewById(R.id.lib_js_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(OABaseAddress.FORGOTPASSWORD));
    }
}
