/*
 * Checks where the launcher sends the user once its countdown ends. The decision depends on
 * whether first-run setup has been recorded, whether a token is stored, and whether the starting
 * intent asks for auth. Each case builds a WelcomeActivity with a chosen intent and waits for the
 * intent it starts.
 */
package com.mellavan.oa.ui.login;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mellavan.oa.R;
import com.mellavan.oa.auth.AuthActivity;
import com.mellavan.oa.ui.FirstWelcomActivity;
import com.mellavan.oa.ui.OAHomeActivity;
import com.mellavan.oa.ui.WelcomeActivity;
import com.mellavan.oa.utils.ConfigSPUtils;
import com.mellavan.oa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The launcher routes after its countdown. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Ui.freshServerAndPrefs();
    }

    /**
     * Builds the launcher with the given intent and waits, through Ui.next, for the screen it
     * starts after its countdown.
     */
    private Intent routeFrom(Intent in) {
        return Ui.next(Robolectric.buildActivity(WelcomeActivity.class, in).setup().get());
    }

    @Test
    public void firstRunShowsGuideWhoseLastPageOpensHome() {
        // The preferences were cleared in setUp, so this counts as the first run and opens the
        // guide.
        Intent guide = routeFrom(new Intent());
        assertEquals(FirstWelcomActivity.class.getName(), guide.getComponent().getClassName());

        FirstWelcomActivity first = Robolectric.buildActivity(FirstWelcomActivity.class, guide).setup().get();
        ViewPager pager = first.findViewById(R.id.viewpage);
        // Jumps without animation to page index 3, then fakes a 100 px leftward drag past it. This
        // swipe beyond the last page is what opens home.
        pager.setCurrentItem(3, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-100);
        pager.endFakeDrag();
        assertEquals(OAHomeActivity.class.getName(), Ui.next(first).getComponent().getClassName());
    }

    @Test
    public void laterRunsRouteByTokenAndAuthRequest() {
        // Records the first run as done, so the launcher skips the guide and routes by token
        // instead.
        ConfigSPUtils.firstOrUpdate(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), routeFrom(new Intent()).getComponent().getClassName());

        SPUtil.setToken("abc");
        assertEquals(OAHomeActivity.class.getName(), routeFrom(new Intent()).getComponent().getClassName());

        // An auth request opens AuthActivity even though a token is stored, and it passes the
        // packageName extra on.
        Intent auth = routeFrom(new Intent().putExtra("type", "auth").putExtra("packageName", "com.example.mail"));
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("com.example.mail", auth.getStringExtra("packageName"));
    }
}
