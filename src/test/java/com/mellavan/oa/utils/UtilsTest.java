/*
 * Checks the app's static helpers under Robolectric. It covers reading and formatting resources,
 * building an image URL, the phone-number and password rules, and the first-run or new-version
 * flag kept in preferences.
 */
package com.mellavan.oa.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.mellavan.oa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void resourcesAreReadAndFormattedAndImageUrlIsBuilt() {
        assertEquals("移动办公", ResourcesUtils.getResById(R.string.app_name));
        // format puts 5 into the string's placeholder, giving "retry in 5 seconds".
        assertEquals("5秒后重新获取", ResourcesUtils.format(R.string.infra_count_down_tick, 5));
        assertEquals(0xFF1E88E5, ResourcesUtils.getColor(R.color.colorPrimary));
        assertEquals("http://app.example:9003/upload/a.png", ImageUrlUtil.formatImgUrl("upload/a.png"));
    }

    @Test
    public void mobileAndPasswordRules() {
        assertTrue(VerifyUtils.isMobile("13800000000"));
        // Eleven digits are not enough: a number starting with 12 is rejected, and the next line
        // has only ten digits.
        assertFalse(VerifyUtils.isMobile("12800000000"));
        assertFalse(VerifyUtils.isMobile("1380000000"));
        // These four checks bound the length: 6 and 20 characters pass, while 5 and 21 fail.
        assertTrue(VerifyUtils.isPassword("abc123"));
        assertTrue(VerifyUtils.isPassword("12345678901234567890"));
        assertFalse(VerifyUtils.isPassword("abc12"));
        assertFalse(VerifyUtils.isPassword("123456789012345678901"));
    }

    @Test
    public void firstRunAndNewVersionAreReportedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh app reports its first run once and records it, so the second call returns false.
        assertTrue(ConfigSPUtils.firstOrUpdate(app));
        assertFalse(ConfigSPUtils.firstOrUpdate(app));

        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Raising versionCode in Robolectric's package info makes it differ from the recorded one,
        // so the next call reports an update, again only once.
        info.versionCode = info.versionCode + 1;
        assertTrue(ConfigSPUtils.firstOrUpdate(app));
        assertFalse(ConfigSPUtils.firstOrUpdate(app));
    }
}
