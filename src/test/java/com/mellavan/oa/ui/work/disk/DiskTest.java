/*
 * Robolectric tests that drive the net disk screens for both the user's disk and the company's,
 * looping over DISKS so each flow runs once per disk. Tests reach a disk's root list through
 * rootIntent, which starts the disk main screen and clicks one of its two entries. start builds
 * every activity and records its controller in opened, which tearDown destroys in reverse order.
 * Server replies are asynchronous, so rows are located by polling waitRow over the recycler's
 * attached children, while click idles the main looper so toasts, dialogs and started intents from
 * the click can be asserted at once. folder and file map the disk flag to the seeded names.
 */
package com.mellavan.oa.ui.work.disk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.testutil.TestUtil;
import com.mellavan.oa.ui.work.disk.adapter.DiskFileAdapter;
import com.mellavan.oa.ui.work.disk.model.FolderBean;
import com.mellavan.oa.widget.DiskEditDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The net disk, each action on the user's disk and on the company's. Seed: user root 文档/ (holds 周报.txt) and logo.png;
 * company root 规章制度/ (holds 考勤制度.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class DiskTest {
    /**
     * Order matters for the loops: false runs the user's disk first, then true runs the company's.
     */
    private static final boolean[] DISKS = {false, true};
    /**
     * Controllers of every activity start built, including those rootIntent creates, kept so
     * tearDown can end them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestUtil.signIn();
        TestUtil.deviceFileProvider();
    }

    @After
    public void tearDown() {
        // Walking backwards ends the most recently started activity first; each was left resumed
        // by setup, so it is paused, stopped and destroyed in lifecycle order.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void mainShowsCompanyAndOpensEitherDisk() {
        DiskMainActivity main = start(new Intent(context(), DiskMainActivity.class));
        assertEquals("示例科技有限公司", text(main, R.id.enterprise_name));
        Intent mine = rootIntent(false);
        Intent company = rootIntent(true);
        assertEquals(MyDiskFileActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(EnterpriseDiskFileActivity.class.getName(), company.getComponent().getClassName());
        // Only the company intent is checked to carry SHOW_MENU as true.
        assertTrue(company.getBooleanExtra(BaseDiskFileActivity.SHOW_MENU, false));
        assertEquals("我的文件", text(start(mine), R.id.oa_bar_title));
        assertEquals("企业文件", text(start(company), R.id.oa_bar_title));
    }

    @Test
    public void listShowsEntriesOpensFoldersAndDownloadsFiles() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity root = start(rootIntent(company));
            View row = waitRow(root, folder(company));
            // The time column must read as a four-digit year, month and day, then hours and
            // minutes, each two digits.
            assertTrue(((TextView) row.findViewById(R.id.file_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            ImageView icon = row.findViewById(R.id.file_icon);
            // The icon drawable is set after the row appears, so it is polled for.
            TestUtil.waitFor(() -> icon.getDrawable() != null);
            click(row);
            Intent sub = next(root);
            assertEquals(folder(company), sub.getStringExtra(BaseDiskFileActivity.TITLE));
            BaseDiskFileActivity folder = start(sub);
            click(waitRow(folder, file(company)));
            // The download dialog titled 文件下载 shows while the file downloads, before any viewer
            // starts.
            assertEquals("文件下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            // waitNext polls because the VIEW intent starts only after the download ends; next
            // would fail on an empty queue.
            Intent view = waitNext(folder);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The downloaded file lands under the external storage download folder, named as in
            // the list.
            assertTrue(new File(Environment.getExternalStorageDirectory() + "/download", file(company)).length() > 0);
        }
    }

    @Test
    public void newFolderNeedsANameAndShowsInTheList() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity list = start(rootIntent(company));
            waitRow(list, folder(company));
            click(list.findViewById(R.id.new_folder));
            NewDiskFolderActivity create = start(next(list));
            click(create.findViewById(R.id.oa_bar_menu_text));
            // With an empty name the save stops here with this toast and the screen stays open.
            assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
            ((EditText) create.findViewById(R.id.new_folder)).setText("项目资料");
            click(create.findViewById(R.id.oa_bar_menu_text));
            // Creating the folder finishes the screen; the list underneath then shows the new
            // folder.
            TestUtil.waitFor(create::isFinishing);
            assertEquals("文件夹创建成功", ShadowToast.getTextOfLatestToast());
            waitRow(list, "项目资料");
        }
    }

    @Test
    public void editSheetRenamesAndDeletes() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity list = start(rootIntent(company));
            sheet(list, folder(company), R.id.rename);
            RenameFileActivity rename = start(next(list));
            ((EditText) rename.findViewById(R.id.new_folder)).setText("归档");
            click(rename.findViewById(R.id.oa_bar_menu_text));
            TestUtil.waitFor(rename::isFinishing);
            waitRow(list, "归档");
            // The rename replaces the row: the old name must be gone, not listed beside the new
            // one.
            assertNull(findRow(list, folder(company)));
            sheet(list, "归档", R.id.delete);
            // Deleting needs the confirm dialog's positive button.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            TestUtil.waitFor(() -> findRow(list, "归档") == null);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void editSheetSharesFilesOnlyAndMoves() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity root = start(rootIntent(company));
            sheet(root, folder(company), R.id.share);
            assertEquals("文件夹不支持分享", ShadowToast.getTextOfLatestToast());
            // A folder share starts no activity, only the toast above.
            assertNull(shadowOf(root).getNextStartedActivity());
            BaseDiskFileActivity folder = openFolder(root, company);
            sheet(folder, file(company), R.id.share);
            Intent share = next(folder);
            assertEquals(ShareFileActivity.class.getName(), share.getComponent().getClassName());
            // The share screen receives TYPE 101 for the company disk and 100 for the user's.
            assertEquals(company ? 101 : 100, share.getIntExtra(ShareFileActivity.TYPE, -1));
            sheet(folder, file(company), R.id.move);
            // Item 0 of the move dialog sends the file to the root, as the waits below confirm.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            TestUtil.waitFor(() -> findRow(folder, file(company)) == null);
            // The root list, still alive behind the folder screen, must show the moved file.
            waitRow(root, file(company));
        }
    }

    @Test
    public void shareScreenGeneratesAndCopiesTheLink() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity folder = openFolder(start(rootIntent(company)), company);
            sheet(folder, file(company), R.id.share);
            Intent intent = next(folder);
            ShareFileActivity share = start(intent);
            // The bean passed in the intent supplies the expected size, formatted the same way the
            // screen formats it.
            FolderBean bean = (FolderBean) intent.getSerializableExtra(ShareFileActivity.FILE_BEAN);
            assertEquals(file(company), text(share, R.id.file_name));
            assertEquals(Formatter.formatFileSize(share, bean.fileSize), text(share, R.id.file_size));
            assertEquals("示例科技有限公司", text(share, R.id.company));
            // The sharer's name arrives with a later reply, so it is polled for.
            TestUtil.waitFor(() -> "管理员".equals(text(share, R.id.share_people)));
            click(share.findViewById(R.id.copy_link1));
            // Copying before a link exists only toasts.
            assertEquals("请先生成链接", ShadowToast.getTextOfLatestToast());
            click(share.findViewById(R.id.generate_link));
            TestUtil.waitFor(() -> share.findViewById(R.id.link_text).getVisibility() == View.VISIBLE);
            String link = text(share, R.id.link_text);
            String code = text(share, R.id.code);
            assertTrue(link.startsWith("http://share.example:9001/apps/netdisk/index.html?shareToken="));
            assertFalse(code.isEmpty());
            // Once a link exists the generate button is hidden.
            assertEquals(View.GONE, share.findViewById(R.id.generate_link).getVisibility());
            click(share.findViewById(R.id.copy_link2));
            ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard holds the link, a space, 提取码 and the code, joined in that order.
            assertEquals(link + " 提取码" + code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void uploadAsksPermissionPicksAFileAndListsIt() throws Exception {
        // The picked file sits in the cache with UTF-8 content; its file name is what the list
        // must show after upload.
        File picked = new File(context().getCacheDir(), "差旅报销.txt");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("季度计划".getBytes("UTF-8"));
        }
        for (boolean company : DISKS) {
            BaseDiskFileActivity list = start(rootIntent(company));
            waitRow(list, folder(company));
            // Every requested permission is answered as granted, and the GET_CONTENT picker intent
            // is returned.
            Intent pick = pickAfterPermission(list, PackageManager.PERMISSION_GRANTED);
            shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // The uploaded file appears in the list only after the server reply, so the rows are
            // polled.
            TestUtil.waitFor(() -> rows(list).stream().anyMatch(row -> name(row).equals("差旅报销.txt")));
            assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sortPanelOpensAndClosesWithItsToasts() {
        for (boolean company : DISKS) {
            BaseDiskFileActivity list = start(rootIntent(company));
            View panel = list.findViewById(R.id.sort_layout);
            click(list.findViewById(R.id.sort_type));
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Choosing a sort shows its toast and closes the panel.
            click(list.findViewById(R.id.sort_by_time));
            assertEquals("时间排序", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, panel.getVisibility());
            click(list.findViewById(R.id.sort_type));
            click(list.findViewById(R.id.sort_by_name));
            assertEquals("名称排序", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, panel.getVisibility());
            click(list.findViewById(R.id.sort_type));
            // Tapping the panel's empty area closes it without choosing a sort.
            click(list.findViewById(R.id.sort_empty_layout));
            assertEquals(View.GONE, panel.getVisibility());
        }
    }

    // ---- rules ----

    @Test
    public void failedDeleteShowsTheServersMessageAndKeepsTheRow() {
        BaseDiskFileActivity first = start(rootIntent(false));
        // A second list of the same root keeps its rows after the first list deletes the file, so
        // it can send a delete for a file that no longer exists.
        BaseDiskFileActivity stale = start(rootIntent(false));
        waitRow(stale, "logo.png");
        sheet(first, "logo.png", R.id.delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        TestUtil.waitFor(() -> findRow(first, "logo.png") == null);
        sheet(stale, "logo.png", R.id.delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The first delete left 删除成功 as the latest toast; waiting for it to change keeps the
        // assertion below from reading that older toast.
        TestUtil.waitFor(() -> !"删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // A refused delete keeps the row in the list.
        assertNotNull(findRow(stale, "logo.png"));
    }

    @Test
    public void refusedNewFolderShowsTheServersMessageAndStaysOpen() {
        BaseDiskFileActivity list = start(rootIntent(false));
        waitRow(list, "文档");
        click(list.findViewById(R.id.new_folder));
        NewDiskFolderActivity create = start(next(list));
        ((EditText) create.findViewById(R.id.new_folder)).setText("文档");
        click(create.findViewById(R.id.oa_bar_menu_text));
        TestUtil.waitFor(() -> "文件夹已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
    }

    @Test
    public void shareScreenWithoutAFileAsksToRetryOnGenerate() {
        // No FILE_BEAN extra is given, so the screen has no file to share.
        ShareFileActivity share = start(new Intent(context(), ShareFileActivity.class));
        click(share.findViewById(R.id.generate_link));
        assertEquals("获取数据失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsTheTickOfItsOwnFile() {
        // Beans carry only a file name, enough for the adapter to bind them.
        List<FolderBean> files = new ArrayList<>();
        for (String name : new String[]{"a.txt", "b.txt"}) {
            FolderBean bean = new FolderBean();
            bean.fileName = name;
            files.add(bean);
        }
        DiskFileAdapter adapter = new DiskFileAdapter(context(), files);
        // The adapter's tick boxes are shown before binding, so their checked state is visible on
        // each bind.
        adapter.showOrHideRadioButton();
        // One holder is bound to positions 0, 1, then 0 again, as recycling does: the tick set at
        // 0 must be cleared at 1 and come back at 0.
        DiskFileAdapter.FileHolder holder = adapter.onCreateViewHolder(new FrameLayout(context()), 0);
        CheckBox tick = holder.itemView.findViewById(R.id.radio_button);
        adapter.onBindViewHolder(holder, 0);
        tick.setChecked(true);
        adapter.onBindViewHolder(holder, 1);
        assertFalse(tick.isChecked());
        adapter.onBindViewHolder(holder, 0);
        assertTrue(tick.isChecked());
    }

    @Test
    public void refusedStoragePermissionOpensNoPicker() {
        BaseDiskFileActivity list = start(rootIntent(false));
        // With storage refused, no GET_CONTENT intent is started, so the helper returns null.
        assertNull(pickAfterPermission(list, PackageManager.PERMISSION_DENIED));
        assertEquals("未获取SD卡读写权限", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static String folder(boolean company) {
        return company ? "规章制度" : "文档";
    }

    private static String file(boolean company) {
        return company ? "考勤制度.txt" : "周报.txt";
    }

    private static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private Intent rootIntent(boolean company) {
        // Each call starts a new main screen, recorded in opened like every other activity.
        DiskMainActivity main = start(new Intent(context(), DiskMainActivity.class));
        click(main.findViewById(company ? R.id.enterprise_file_layout : R.id.my_file_layout));
        return next(main);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit; an
            // unknown class name becomes an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through creation to the resumed state before the test
            // touches its views.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private BaseDiskFileActivity openFolder(BaseDiskFileActivity root, boolean company) {
        click(waitRow(root, folder(company)));
        BaseDiskFileActivity folder = start(next(root));
        waitRow(folder, file(company));
        return folder;
    }

    private static Intent pickAfterPermission(BaseDiskFileActivity list, int result) {
        // The upload button is found by its text 上传 before being clicked.
        assertEquals("上传", text(list, R.id.oa_bar_menu_image));
        click(list.findViewById(R.id.oa_bar_menu_image));
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // Every requested permission gets the same result, so a mix of grants and refusals is
        // never tested here.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // The request is only recorded, so the test answers it by calling the activity's callback
        // directly.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowActivity.IntentForResult pick;
        // Started-for-result intents are consumed until one with ACTION_GET_CONTENT appears; an
        // empty queue gives null.
        do {
            pick = shadowOf(list).getNextStartedActivityForResult();
        } while (pick != null && !Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
        return pick == null ? null : pick.intent;
    }

    private static void sheet(BaseDiskFileActivity list, String name, int entry) {
        // The row's tool icon opens the edit sheet; entry is the id of the sheet action to click.
        click(waitRow(list, name).findViewById(R.id.tool_icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DiskEditDialog);
        click(dialog.findViewById(entry));
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted, so its immediate results can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Unlike waitNext this does not poll: the intent must already have started, and it is
        // consumed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Intent waitNext(Activity activity) {
        Intent[] found = new Intent[1];
        // Assigning inside the lambda keeps the consumed intent, since getNextStartedActivity
        // removes it and a second call would return the following one.
        TestUtil.waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    private static List<View> rows(BaseDiskFileActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclervew);
        List<View> rows = new ArrayList<>();
        // Only attached children are scanned, so off-screen rows are not found; children without a
        // file_name view are skipped.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(R.id.file_name) != null) rows.add(recycler.getChildAt(i));
        }
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.file_name)).getText().toString();
    }

    private static View findRow(BaseDiskFileActivity list, String name) {
        // Returns the first row with that exact name, or null.
        for (View row : rows(list)) if (name.equals(name(row))) return row;
        return null;
    }

    private static View waitRow(BaseDiskFileActivity list, String name) {
        TestUtil.waitFor(() -> findRow(list, name) != null);
        // Polls until the row is shown, then searches once more to return it.
        return findRow(list, name);
    }
}
