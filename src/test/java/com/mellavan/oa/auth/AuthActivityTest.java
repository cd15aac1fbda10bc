/*
 * Drives AuthActivity through Robolectric with the extras it reads (type, name, word, packageName,
 * className) and checks where its two buttons lead. When a launcher entry is registered for the
 * target package, confirm sends an intent to packageName plus .LoginActivity carrying a token and
 * finishes. Cancel sends an intent without a token and with FLAG_ACTIVITY_NEW_TASK. An empty
 * package, or one with no launcher entry, only shows a toast.
 */
package com.mellavan.oa.auth;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.login.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auth screen hands the caller's app its token, or says why it can't. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private AuthActivity open(String pkg) {
        Intent in = new Intent().putExtra("type", "auth").putExtra("name", "zhangsan").putExtra("word", "w1")
                .putExtra("packageName", pkg).putExtra("className", pkg + ".LoginActivity");
        // setup takes the activity through create, start and resume, so its buttons exist before
        // they are tapped.
        return Robolectric.buildActivity(AuthActivity.class, in).setup().get();
    }

    @Test
    public void confirmLaunchesTheAppWithTokenAndCancelWithout() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.mail";
        ri.activityInfo.name = "com.example.mail.Main";
        // Registers a launcher entry so the package manager reports com.example.mail as installed;
        // com.example.none has none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.mail"), ri);

        AuthActivity a = open("com.example.mail");
        Ui.tap(a, R.id.confirm_auth);
        Intent sent = Ui.next(a);
        assertEquals("com.example.mail.LoginActivity", sent.getComponent().getClassName());
        // The expected token joins name and word with a hyphen: zhangsan and w1 give zhangsan-w1.
        assertEquals("zhangsan-w1", sent.getStringExtra("token"));
        assertTrue(a.isFinishing());

        AuthActivity b = open("com.example.mail");
        Ui.tap(b, R.id.cancel_auth);
        sent = Ui.next(b);
        assertFalse(sent.hasExtra("token"));
        // Masking keeps only the NEW_TASK bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void saysWhenInfoIsMissingOrAppNotInstalled() {
        // An empty package name is reported as missing info rather than as an app that is not
        // installed.
        AuthActivity a = open("");
        Ui.tap(a, R.id.confirm_auth);
        assertEquals("信息为空", ShadowToast.getTextOfLatestToast());
        AuthActivity b = open("com.example.none");
        Ui.tap(b, R.id.cancel_auth);
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        // The activity stays open after the not-installed toast.
        assertFalse(b.isFinishing());
    }
}
