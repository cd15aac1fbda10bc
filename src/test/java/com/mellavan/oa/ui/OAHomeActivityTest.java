/*
 * Drives the home activity under Robolectric against the stub backend. Each test signs in through
 * WorkTest, builds the activity, and runs the main looper until the work tab's fragment is the
 * visible one. The tests cover the storage permission request, switching tabs, the offline toast
 * after a connectivity broadcast, the two-press back exit, keeping the current tab when the
 * activity is recreated, and the fallback when the workspace request fails because of a bad token.
 * shown() is the shared probe: it scans the fragments in main_content and fails if more than one
 * is visible, so every tab assertion also checks that switching hid the previous tab.
 */
package com.mellavan.oa.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.mine.MineFragment;
import com.mellavan.oa.ui.work.WorkTest;
import com.mellavan.oa.ui.work.main.WorkFragment;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class OAHomeActivityTest {

    @Test
    public void homeShowsWorkTabSwitchesTabsToastsNetworkAndClosesOnSecondBack() {
        WorkTest.signIn("zhangsan", "zs123456", null);
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        // The permission request is made during setup, so it is read before any waiting.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The work fragment appears only after the looper has handled the sign-in-dependent load,
        // so the check is polled with waitFor rather than made at once.
        TestUtil.waitFor(() -> shown(home) instanceof WorkFragment);
        // The home activity logs a line containing "alias success" under its own tag, and the test
        // reads it back through ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("OAHomeActivity").stream().anyMatch(l -> l.msg.contains("alias success")));

        // Masking with HORIZONTAL_GRAVITY_MASK keeps only the horizontal bits, so any vertical
        // gravity on the "我的" tab label cannot affect the check.
        assertEquals(Gravity.CENTER_HORIZONTAL, WorkTest.find(home.findViewById(R.id.tab_layout), "我的").getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        WorkTest.tap(home.findViewById(R.id.tab_layout), "我的");
        assertTrue(shown(home) instanceof MineFragment);
        WorkTest.tap(home.findViewById(R.id.tab_layout), "工作");
        assertTrue(shown(home) instanceof WorkFragment);
        // With no active network info, the connectivity manager reports no network. The broadcast
        // lets the home screen react, and its toast may be posted later, so it is awaited.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestUtil.waitFor(() -> "没有可用的网络".equals(ShadowToast.getTextOfLatestToast()));

        // The first back press only shows the "press again to exit" toast and keeps the activity
        // alive. The second press finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeKeepsTheTabTheUserWasOn() {
        WorkTest.signIn("zhangsan", "zs123456", "");
        ActivityController<OAHomeActivity> controller = Robolectric.buildActivity(OAHomeActivity.class).setup();
        TestUtil.waitFor(() -> shown(controller.get()) instanceof WorkFragment);
        WorkTest.tap(controller.get().findViewById(R.id.tab_layout), "我的");

        // Counting dialogs first lets workspaceLoaded skip the loading dialog left in
        // ShadowDialog's list by the first instance, and look only at dialogs from the recreated
        // one.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        controller.recreate();
        OAHomeActivity home = controller.get();
        // Waiting for the new loading dialog to close means the workspace response has been
        // handled. Otherwise a late response could change the tabs after the assertions.
        TestUtil.waitFor(() -> workspaceLoaded(dialogsBefore));
        assertTrue(shown(home) instanceof MineFragment);
        // After recreation there is no InfoFragment, and WorkFragment exists but is hidden, so the
        // restored Mine tab is the only visible fragment.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("InfoFragment"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("WorkFragment").isHidden());
    }

    @Test
    public void failedWorkspaceLoadFallsBackToNativeWorkTab() {
        WorkTest.signIn("zhangsan", "zs123456", "");
        // The stub server doesn't know this token, so the workspace request fails. The test then
        // requires only that the native WorkFragment gets added under its tag.
        SPUtil.setToken("no-such-token");
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        TestUtil.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("WorkFragment") instanceof WorkFragment);
    }

    /** The one fragment of the home that is added and not hidden. */
    static Fragment shown(OAHomeActivity home) {
        // Only fragments placed in main_content count. The method returns null when none is
        // visible, which makes the callers' instanceof checks false, so waitFor keeps looping.
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && f.isAdded() && !f.isHidden()) {
                assertNull("two fragments shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** Whether the workspace request's loading dialog, shown after the first `from` dialogs, is gone. */
    private static boolean workspaceLoaded(int from) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The scan starts at from, so older dialogs are skipped. The first dialog whose
        // lib_progress_msg reads "正在加载" decides the result: with from = 3 and the loading dialog
        // at index 4, the answer is whether dialog 4 has stopped showing.
        for (int i = from; i < dialogs.size(); i++) {
            TextView msg = dialogs.get(i).findViewById(R.id.lib_progress_msg);
            if (msg != null && "正在加载".contentEquals(msg.getText())) {
                return !dialogs.get(i).isShowing();
            }
        }
        // Returns false while that dialog hasn't appeared yet, so waitFor keeps running the
        // looper.
        return false;
    }
}
