package com.mellavan.oa.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Typing, tapping and waiting on the screens of the sign-in tests. */
public final class Ui {

    private Ui() {
    }

    public static void freshServerAndPrefs() {
        TestUtil.startServer();
        StubServer.reset();
        SPUtil.clearSharedPreferences();
    }

    /** Types the account and password on a new login screen and taps login. */
    public static LoginActivity signIn(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.hint_phone_num, account);
        type(a, R.id.hint_password, password);
        tap(a, R.id.login);
        return a;
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Waits for the next activity the given one starts, and returns its intent. */
    public static Intent next(Activity a) {
        TestUtil.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    public static void waitToast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
