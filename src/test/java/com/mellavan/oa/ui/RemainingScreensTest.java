/*
 * Exercises several standalone screens under Robolectric: QR generation on the electronic card and
 * its scanner round trip; URL loading, full-screen custom view and file download on the web video
 * page; the develop page's title; and the message fragment's status bar spacer. Most tests build
 * one activity with setup(), then assert on its views, on the WebView's shadow, or on intents
 * recorded by ShadowActivity. scanned() joins two activities: the card's request to start the
 * scanner is only recorded, so the test builds the scanner from that intent, completes it, and
 * passes its result code and data back to the card by hand.
 */
package com.mellavan.oa.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.info.InfoFragment;
import com.mellavan.oa.ui.login.Ui;
import com.mellavan.oa.ui.work.vcard.ElectronicCardActivity;
import com.mellavan.oa.utils.qmui.QMUIStatusBarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The electronic card and scanner, web video page, develop page, message tab. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Test
    public void cardDrawsAQrCodeAndShowsWhatTheScannerRead() {
        ElectronicCardActivity card = Robolectric.buildActivity(ElectronicCardActivity.class).setup().get();
        // generate2 puts a QR image into qr_code2. A BitmapDrawable there shows that a bitmap was
        // actually set.
        Ui.tap(card, R.id.generate2);
        assertTrue(((ImageView) card.findViewById(R.id.qr_code2)).getDrawable() instanceof BitmapDrawable);

        Ui.tap(card, R.id.scan);
        ShadowActivity shadow = shadowOf(card);
        // Tapping scan first asks for the camera permission. The scanner is started only after the
        // permission callback below reports it granted.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The permission is also granted on the application, so a permission check made after the
        // callback agrees with the granted result passed to it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        card.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The scanner is started for a result, so it is read with getNextStartedActivityForResult
        // rather than getNextStartedActivity.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanQRActivity.class.getName(), scan.intent.getComponent().getClassName());

        // A decoded result comes back as a toast of its text. A null result gives the "未能识别二维码"
        // toast. Both runs reuse the same recorded request intent.
        assertEquals("OA-2024", scanned(scan.intent, new Result("OA-2024", null, null, BarcodeFormat.QR_CODE), card));
        assertEquals("未能识别二维码", scanned(scan.intent, null, card));
    }

    /** Runs the scanner screen to its completion and hands its result back to the card screen. */
    private static String scanned(Intent intent, Result result, ElectronicCardActivity card) {
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, intent).setup().get();
        // Only the decoded result is passed; the other two arguments are null. The scanner must
        // finish after this one completion.
        scanner.onScannerCompletion(result, null, null);
        assertTrue(scanner.isFinishing());
        ShadowActivity s = shadowOf(scanner);
        // receiveResult matches the intent recorded as started for a result and calls the card's
        // onActivityResult with the scanner's result code and data.
        shadowOf(card).receiveResult(intent, s.getResultCode(), s.getResultIntent());
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void webVideoOpensItsPageAndPlaysVideoFullScreen() {
        Intent i = new Intent().putExtra(WebVideoActivity.TITLE, "培训视频").putExtra(WebVideoActivity.URL, "http://portal.example:6090/video");
        WebVideoActivity a = Robolectric.buildActivity(WebVideoActivity.class, i).setup().get();
        assertEquals("培训视频", Ui.text(a, R.id.oa_bar_title));
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.webview));
        assertEquals("http://portal.example:6090/video", web.getLastLoadedUrl());

        // The decor's child count is taken before the custom view is shown, so the test can check
        // that one view is added and later removed.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int children = decor.getChildCount();
        View video = new View(a);
        AtomicBoolean hidden = new AtomicBoolean();
        // The callback's onCustomViewHidden sets the flag, which proves the page tells the web
        // view when the custom view has ended.
        web.getWebChromeClient().onShowCustomView(video, () -> hidden.set(true));
        assertEquals(children + 1, decor.getChildCount());
        // The video view itself isn't added to the decor; it is wrapped in a FrameLayout, and that
        // wrapper is the extra decor child.
        assertTrue(video.getParent() instanceof FrameLayout);
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        web.getWebChromeClient().onHideCustomView();
        assertEquals(children, decor.getChildCount());
        assertTrue(hidden.get());
        // Hiding the video must clear FLAG_FULLSCREEN again, leaving no full-screen bit set.
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void webVideoDownloadOpensTheDownloadedFile() {
        // The download is fetched from the stub server, so the server must be running before the
        // listener fires.
        TestUtil.startServer();
        // Prepares FileProvider so the downloaded file can be shared to the viewer as on a device.
        TestUtil.deviceFileProvider();
        // Both storage permissions are granted up front, so no permission request stops the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent i = new Intent().putExtra(WebVideoActivity.TITLE, "培训视频").putExtra(WebVideoActivity.URL, "http://portal.example:6090/video");
        WebVideoActivity a = Robolectric.buildActivity(WebVideoActivity.class, i).setup().get();
        // The arguments are URL, user agent, content disposition, MIME type and a content length
        // of 0. Only the URL and the MIME type are given values.
        shadowOf((WebView) a.findViewById(R.id.webview)).getDownloadListener()
                .onDownloadStart("http://app.example:9001/images/logo.png", "", "", "image/png", 0);
        // The view intent carries the MIME type reported for the download, not one inferred from
        // the URL.
        Intent open = Ui.next(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
    }

    @Test
    public void developPageShowsItsTitle() {
        Intent i = new Intent().putExtra(DevelopActivity.TITLE, "考勤");
        DevelopActivity a = Robolectric.buildActivity(DevelopActivity.class, i).setup().get();
        assertEquals("考勤", Ui.text(a, R.id.oa_bar_title));
    }

    @Test
    public void messageTabSizesItsStatusBarSpacer() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is already in place when the window and content are
        // created.
        c.get().setTheme(R.style.AppTheme);
        Activity a = c.setup().get();
        // commitNow adds the fragment synchronously, so its views exist for the lookups below.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InfoFragment()).commitNow();
        int height = QMUIStatusBarHelper.getStatusbarHeight(a);
        assertTrue(height > 0);
        // The spacer's layout height must equal the status bar height computed by the helper, and
        // the helper must report a positive height.
        assertEquals(height, a.findViewById(R.id.fake_statusbar_view).getLayoutParams().height);
        assertFalse(a.isFinishing());
    }
}
