package com.mellavan.oa.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.login.Ui;
import com.mellavan.oa.utils.SPUtil;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Signing in as an expert user and finding shown views by their text, for the work tests. */
public final class WorkUi {

    private WorkUi() {
    }

    /** Fresh server and preferences, then the state the expert login leaves (SSO 13800000000). */
    public static void signIn(String user, String password, String power) {
        Ui.freshServerAndPrefs();
        SPUtil.setTokenType("bearer");
        SPUtil.setToken(StubServer.tokenFor("13800000000"));
        SPUtil.setUsername(user);
        SPUtil.setPassword(password);
        SPUtil.setJSPower(power);
        SPUtil.setJSUserID("1001");
    }

    /** The shown view whose own text (or an ancestor-free child's text) equals text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView waitText(View root, String text) {
        TestUtil.waitFor(() -> find(root, text) != null);
        return find(root, text);
    }

    /** Taps the nearest clickable view holding the text. */
    public static void tap(View root, String text) {
        View view = waitText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent next(Activity activity) {
        TestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
