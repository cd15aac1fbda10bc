package com.mellavan.oa.widget;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mellavan.oa.R;
import com.mellavan.oa.ui.FirstWelcomActivity;
import com.mellavan.oa.ui.WelcomeActivity;
import com.mellavan.oa.ui.login.LoginActivity;
import com.mellavan.oa.utils.ConfigSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5 job 2: the welcome count-down ring. */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    @Test
    public void countDownEndsAndItsFinishListenerOpensTheNextScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("still counting", shadow.getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // first start of this version: the guide
        assertEquals(FirstWelcomActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapSkipsAtOnceAndTheStoppedRingNoLongerFinishes() {
        ConfigSPUtils.firstOrUpdate(RuntimeEnvironment.getApplication()); // not the first start any more
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        CountDownView view = (CountDownView) activity.findViewById(R.id.count_down);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // no token saved: sign in
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadow.getNextStartedActivity());
    }
}
