/*
 * A base screen that shows a list of disk folders and files. It hands `folderDatas` to a
 * `DiskFileAdapter` on a vertical list with paging and pull refresh turned off, then reads the
 * title and the menu flag from the launching Intent. The sort, multi-pick and new-folder buttons
 * each check an enable flag before calling a hook that subclasses fill in, and so do `getDatas`,
 * the item clicks, rename and move. The menu image leads through an external-storage permission
 * check to a file selector, whose picked path is logged. Delete runs from `showEditDialog` to a
 * confirm dialog, then to the user or company delete request, and calls `getDatas` again on status
 * 200.
 */
package com.mellavan.oa.ui.work.disk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.interf.OnRecyclerViewMultiItemClickListener;
import com.mellavan.oa.ui.work.disk.adapter.DiskFileAdapter;
import com.mellavan.oa.ui.work.disk.eventbus.UpdateEvent;
import com.mellavan.oa.ui.work.disk.http.CompanyDiskHttp;
import com.mellavan.oa.ui.work.disk.http.UserDiskHttp;
import com.mellavan.oa.ui.work.disk.model.FolderBean;
import com.mellavan.oa.ui.work.disk.util.FileSelectUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.DiskEditDialog;
import com.mellavan.oa.widget.OAActionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 文件夹显示基础页面
 */
public class BaseDiskFileActivity extends BaseActivity implements OnRecyclerViewMultiItemClickListener,
        EasyPermissions.PermissionCallbacks, DiskEditDialog.DiskEditDialogListener {

    /**
     * Intent extra keys read in `initViews`: `TITLE` carries the action-bar title, and `SHOW_MENU`
     * says whether the upload menu image appears.
     */
    public static final String TITLE = "title";
    public static final String SHOW_MENU = "show_menu";
    /**
     * Request code handed to EasyPermissions for the storage request; the granted and denied
     * callbacks below do not check it.
     */
    public static final int RQEUST_SD_CARD_PERMISSION_CODE = 100;
    protected String title = "";
    protected boolean showMenu = false;
    /**
     * List handed to the adapter in `initViews`; `showEditDialog` also reads entries from it by
     * position, so a position passed there must be valid for this list.
     */
    protected List<FolderBean> folderDatas = new ArrayList<>();
    protected DiskFileAdapter adapter;

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.recyclervew)
    XRecyclerView recyclerView;
    @BindView(R.id.sort_layout)
    LinearLayout sortLayout;
    @BindView(R.id.extra_content_layout)
    LinearLayout extraContentLayout;
    @BindView(R.id.sort_type)
    TextView sortType;
    @BindView(R.id.multi_pick)
    TextView multiPick;
    @BindView(R.id.new_folder)
    TextView newFolder;
    /**
     * Checked by the click handlers before calling their hooks; all start true, and subclasses
     * switch them off through the setters below.
     */
    boolean sortTypeEnable = true;
    boolean multiPickEnable = true;
    boolean newFolderEnable = true;

    /**
     * Disk type codes passed to `onShare` and `onDelete` to choose between the personal and
     * company requests; `NewDiskFolderActivity` declares the same two values.
     */
    public static final int TYPE_USER = 100;    // 个人
    public static final int TYPE_COMPANY = 101;     // 企业

    @Override
    public int getLayout() {
        return R.layout.activity_base_disk_file;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        // Both loading more and pull refresh are off, so the list changes only when a subclass
        // updates `folderDatas`, for example in `getDatas` after a delete.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        adapter = new DiskFileAdapter(this, folderDatas);
        adapter.setItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // When the extra is absent this gives null, and `setTitle` then leaves the action-bar
        // title as it is.
        title = getIntent().getStringExtra(TITLE);
        // Defaults to false, so the menu image and the upload path stay off unless the caller
        // passes true.
        showMenu = getIntent().getBooleanExtra(SHOW_MENU, false);

        setTitle(title);
        setShowMenu(showMenu);
    }

    /**
     * Hook for loading the list; it is empty here and is called again after each successful
     * delete.
     */
    protected void getDatas() {

    }

    /**
     * 是否显示排序布局
     *
     * @param show
     */
    protected void showSortView(boolean show) {
        // `GONE` rather than `INVISIBLE`, so the hidden sort bar takes no space in the layout.
        sortLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tapping the empty area around the sort options closes the sort bar.
     */
    @OnClick(R.id.sort_empty_layout)
    public void hideSortView(View view) {
        showSortView(false);
    }

    /**
     * Each sort option shows a toast naming the choice and then closes the sort bar.
     */
    @OnClick(R.id.sort_by_time)
    public void sortByTime(View view) {
        ToastUtil.showShort("时间排序");

        showSortView(false);
    }

    @OnClick(R.id.sort_by_name)
    public void sortByName(View view) {
        ToastUtil.showShort("名称排序");

        showSortView(false);
    }

    @OnClick(R.id.sort_type)
    public void onSortTypeClick(View view) {
        // sort type
        if (sortTypeEnable) {
            // Toggles the bar: it shows when it is hidden or gone, and hides when it is visible.
            showSortView(sortLayout.getVisibility() != View.VISIBLE);
        }
    }

    @OnClick(R.id.multi_pick)
    public void onMultiPickClick(View view) {
        // With `multiPickEnable` false the button still takes clicks but does nothing.
        if (multiPickEnable) {
            multiPick();
        }
    }

    /**
     * Hook for the multi-pick button; it is empty here.
     */
    protected void multiPick() {

    }

    /**
     * A null text keeps the current label; `setSortTyptText` and `setTitle` follow the same rule.
     */
    public void setMultiPickText(String multiPickText) {
        if (multiPickText != null) {
            multiPick.setText(multiPickText);
        }
    }

    public void setMultiPickEnable(boolean multiPickEnable) {
        this.multiPickEnable = multiPickEnable;
    }

    @OnClick(R.id.new_folder)
    public void onNewFolderClick(View view) {
        if (newFolderEnable) {
            newFolder();
        }
    }

    /**
     * Hook for the new-folder button; it is empty here.
     */
    protected void newFolder() {

    }

    public void setNewFolderEnable(boolean newFolderEnable) {
        this.newFolderEnable = newFolderEnable;
    }

    public void setSortTyptText(String text) {
        if (text != null) {
            sortType.setText(text);
        }
    }

    public void setSortTypeEnable(boolean sortTypeEnable) {
        this.sortTypeEnable = sortTypeEnable;
    }

    /**
     * Only sets the menu image. Passing false removes nothing already shown, and the `showMenu`
     * field is not updated, so `onMenuImageClick` still uses the Intent value.
     */
    public void setShowMenu(boolean showMenu) {
        if (showMenu) {
            oaActionBar.setMenuImage(R.drawable.change_company, R.string.disk_upload);
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            oaActionBar.setTitle(title);
        }
    }

    // item点击
    @Override
    public void onMainItemClick(RecyclerView.ViewHolder vh) {

    }

    // 编辑按钮点击
    @Override
    public void onExtraItemClick(RecyclerView.ViewHolder vh) {

    }

    // 显示扩展布局时，需要重写该回调
    @Override
    public void onCancel(int type, FolderBean bean) {

    }

    /**
     * Rename and move from the edit dialog do nothing here; subclasses override them.
     */
    @Override
    public void onRename(int type, FolderBean bean) {
    }

    @Override
    public void onMove(int type, FolderBean bean) {
    }

    @Override
    public void onShare(int type, FolderBean bean) {
        // Folders are refused with a toast before the type is checked, so only files reach
        // `ShareFileActivity`.
        if (bean.dir) {
            ToastUtil.showShort(getString(R.string.activity_disk_no_share_folder));
            return;
        }

        // A type other than `TYPE_USER` or `TYPE_COMPANY` does nothing.
        if (type == TYPE_USER){
            ShareFileActivity.ToShareFileActivity(this, bean, TYPE_USER);
        }else if(type == TYPE_COMPANY){
            ShareFileActivity.ToShareFileActivity(this, bean, TYPE_COMPANY);
        }
    }

    /**
     * Receives the `UpdateEvent` that `NewDiskFolderActivity` posts after creating a folder; it is
     * empty here so subclasses can reload.
     */
    @Subscribe
    public void onFileListUpdate(UpdateEvent event){

    }

    /**
     * Returning true asks `BaseActivity` to include this screen in event-bus use, which
     * `onFileListUpdate` relies on.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onMenuImageClick(View view) {
        // Uses the `showMenu` field read from the Intent, not whatever a later `setShowMenu` call
        // passed.
        if (showMenu) {
            checkSdPermission();
        }
    }

    /***************************************上传文件*****************************************/

    /**
     * 检查sd卡权限
     */
    private void checkSdPermission() {
        // Both read and write permissions must be held; if either is missing, the request asks for
        // both.
        boolean isPermissionEnable = EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isPermissionEnable) {
            openFileSelector();
        } else {
            // EasyPermissions shows this rationale when the user has denied before. The outcome
            // comes back through `onRequestPermissionsResult` below.
            EasyPermissions.requestPermissions(
                    this,
                    "上传文件需要sd卡读写权限",
                    RQEUST_SD_CARD_PERMISSION_CODE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the platform result to EasyPermissions, which then calls `onPermissionsGranted` or
        // `onPermissionsDenied` here; without this call neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the file-select request is handled; cancels and other
        // request codes fall through.
        if (requestCode == FileSelectUtil.REQUEST_CODE && resultCode == RESULT_OK){
            // `data` must be non-null here, because `getData` is called on it directly. The
            // content URI is turned into a path and logged.
            Logger.d("" + FileSelectUtil.getPathFromURI(this, data.getData()));
        }
    }

    /**
     * 打开文件管理器
     */
    private void openFileSelector() {
        FileSelectUtil.openFileSelect(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Reached after the user grants access in the system prompt; the selector opens without
        // checking again.
        openFileSelector();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast shows on every denial. The settings dialog is added only when a permission is
        // marked as never ask again, since a normal request can no longer prompt for it.
        ToastUtil.showShort(getString(R.string.auth_not_get_sd_permission));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("上传文件需要sd卡读写权限，是否去设置")
                    .build()
                    .show();
        }
    }

    /**************************************** Edit ****************************************/

    public void showEditDialog(int type, int position) {
        // `position` indexes `folderDatas`, so a value outside `0..size-1` throws.
        FolderBean fileBean = folderDatas.get(position);
        // With this activity as the listener, choices made in the dialog come back to the
        // callbacks above and below, with the same `type` passed here.
        DiskEditDialog diskEditDialog = new DiskEditDialog(this);
        diskEditDialog.setListener(this);
        diskEditDialog.setFolderBean(fileBean);
        diskEditDialog.setType(type);
        diskEditDialog.show();
    }

    @Override
    public void onDelete(int type, FolderBean fileBean) {
        // Nothing is deleted until the user confirms with the positive button.
        new AlertDialog.Builder(this)
                .setMessage("确认删除文件吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The anonymous listener uses `type` and `fileBean`, so both must stay
                        // effectively final. Any type other than the two codes only closes the
                        // dialog.
                        if (type == TYPE_USER) {
                            UserDiskHttp.deleteFile(BaseDiskFileActivity.this, fileBean.fileId, new DialogCallback<BaseModel>(BaseDiskFileActivity.this) {
                                @Override
                                public void onSuccess(Response<BaseModel> response) {
                                    BaseModel baseModel = response.body();
                                    // Status 200 means success: a toast, then `getDatas` to
                                    // reload. Otherwise the server message is shown; a null `msg`
                                    // appears as the text "null" because of the `"" +`
                                    // concatenation.
                                    if (baseModel.status == 200) {
                                        ToastUtil.showShort("删除成功");
                                        getDatas();
                                    }else {
                                        ToastUtil.showShort("" + baseModel.msg);
                                    }
                                }
                            });
                        } else if (type == TYPE_COMPANY) {
                            // Same flow as the personal branch, but the request goes to the
                            // company disk.
                            CompanyDiskHttp.deleteFile(BaseDiskFileActivity.this, fileBean.fileId, new DialogCallback<BaseModel>(BaseDiskFileActivity.this) {
                                @Override
                                public void onSuccess(Response<BaseModel> response) {
                                    BaseModel baseModel = response.body();
                                    if (baseModel.status == 200) {
                                        ToastUtil.showShort("删除成功");
                                        getDatas();
                                    }else {
                                        ToastUtil.showShort("" + baseModel.msg);
                                    }
                                }
                            });
                        }
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and sends nothing.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
