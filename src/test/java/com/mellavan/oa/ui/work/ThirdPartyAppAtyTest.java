package com.mellavan.oa.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavan.js.library.widget.XYWebView;
import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.ThirdPartyAppAty;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7 job 5: a third-party page with its photo bridge and downloads. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAppAtyTest {

    private ThirdPartyAppAty page;
    private XYWebView web;

    @Before
    public void setUp() {
        WorkUi.signIn("zhangsan", "zs123456", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdPartyAppAty.class)
                .putExtra(ThirdPartyAppAty.TITLE, "会议")
                .putExtra(ThirdPartyAppAty.URL, "http://portal.example:6090/meeting");
        page = Robolectric.buildActivity(ThirdPartyAppAty.class, intent).setup().get();
        web = page.findViewById(R.id.lib_js_webview);
    }

    @Test
    public void pageAsksForPhotoAndGetsThePickedOneBack() throws Exception {
        assertEquals("会议", ((TextView) page.findViewById(R.id.lib_js_title)).getText().toString());
        assertEquals("http://portal.example:6090/meeting?xy_nav_bgcolor=FFFFFF", shadowOf(web).getLastLoadedUrl());

        ((XYWebView.Bridge) shadowOf(web).getJavascriptInterface(XYWebView.BRIDGE_NAME)).callHandler("updatePhoto", "{}", "cb_1");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.tvSaoXc).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File picked = new File(page.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(1440, 960, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._answer(\"cb_1\","));
        JSONObject data = new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1)).getJSONObject("data");
        File photo = new File(Uri.parse(data.getString("file")).getPath());
        assertEquals(photo.getName(), data.getString("FileName"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "mellavan/card"), photo.getParentFile());
        String base64 = data.getString("base64");
        assertTrue(base64.startsWith("data:image/png;base64,"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT));
    }

    @Test
    public void downloadFromThePageIsSavedAndOpened() {
        shadowOf(web).getDownloadListener().onDownloadStart("http://app.example:9001/images/banner1.png", "", "", "image/png", 0);
        TestUtil.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/banner1.png");
        assertTrue(saved.length() > 0);
    }
}
