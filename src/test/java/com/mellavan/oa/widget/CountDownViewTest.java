/*
 * Tests the welcome screen's CountDownView under Robolectric with a paused choreographer, stepping
 * the main looper's clock in 50 ms slices so frames arrive as time passes. It checks that the ring
 * finishes on its own and opens the next screen, that a tap skips at once and stops any later
 * finish, and that a view built without attributes still draws.
 */
package com.mellavan.oa.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mellavan.oa.R;
import com.mellavan.oa.app.OAApplication;
import com.mellavan.oa.ui.FirstWelcomActivity;
import com.mellavan.oa.ui.WelcomeActivity;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.utils.ConfigSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome count-down ring. */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    /** Frames follow the clock, so the ring takes its 1.5 s. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the clock run in frame-sized steps. */
    private static void advance(long millis) {
        // Rounds up to whole 50 ms steps; for example, advance(500) runs 10 steps and
        // advance(2500) runs 50.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void countDownEndsAndItsFinishListenerOpensTheNextScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // At 500 ms the 1.5 s ring is still running, so no screen may have been started yet.
        advance(500);
        assertNull("still counting", shadow.getNextStartedActivity());

        // This brings the total to 3000 ms, well past the ring's length.
        advance(2500);
        // first start of this version: the guide
        assertEquals(FirstWelcomActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The welcome screen finishes itself once it has started the next one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapSkipsAtOnceAndTheStoppedRingNoLongerFinishes() {
        // One call records the current version, so WelcomeActivity sees no first start. Clearing
        // the login state leaves no token, so the skip must lead to LoginActivity.
        ConfigSPUtils.firstOrUpdate(RuntimeEnvironment.getApplication()); // not the first start any more
        OAApplication.clearLoginStatus();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        advance(300);

        CountDownView view = (CountDownView) activity.findViewById(R.id.count_down);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough to skip, with no ACTION_UP following.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // no token saved: sign in
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        advance(3000);
        // Three more seconds pass with nothing started, so the stopped ring's finish listener does
        // not open a second screen.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void ringWithoutTextAttributeDraws() {
        // Built from a Context alone, without any attribute set. The test passes if measure,
        // layout and draw do not throw at 120×120.
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 120, 120);
        view.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
    }
}
