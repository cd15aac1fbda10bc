/*
 * Shows one disk folder and acts on its entries, sending every request to the user or the company
 * disk API according to diskType. The folder and parent ids come from the Intent. Tapping a folder
 * opens the same page class one level down, tapping a file downloads it and then opens it, and the
 * extra button calls showEditDialog with the row index. After a move, this list reloads and an
 * UpdateEvent names the target folder so an open page for that folder reloads too; uploads picked
 * through FileSelectUtil reload this list.
 */
package com.mellavan.oa.ui.work.disk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.http.DownloadFileCallback;
import com.mellavan.oa.ui.work.disk.eventbus.UpdateEvent;
import com.mellavan.oa.ui.work.disk.http.CompanyDiskHttp;
import com.mellavan.oa.ui.work.disk.http.UserDiskHttp;
import com.mellavan.oa.ui.work.disk.model.FolderBean;
import com.mellavan.oa.ui.work.disk.util.FileSelectUtil;
import com.mellavan.oa.utils.OPenFileUtils;
import com.mellavan.oa.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的文件（个人网盘）中一个文件夹的内容；企业网盘的页面（EnterpriseDiskFileActivity）只换了网盘类型
 */
public class MyDiskFileActivity extends BaseDiskFileActivity {
    public static final String FOLDER_ID = "folder_id";
    public static final String PARENT_ID = "parent_id";

    /**
     * 0 when the extra is missing; at folder 0 the move dialog offers no parent entry.
     */
    private int folderId;
    private int parentId;   //父文件夹id

    public static void startMyDiskFileActivity(Context context, int folderId, int parentId, String title, boolean showMenu) {
        start(context, MyDiskFileActivity.class, folderId, parentId, title, showMenu);
    }

    /**
     * Shared by both disk pages; the page class decides which diskType the opened page uses.
     */
    static void start(Context context, Class<?> page, int folderId, int parentId, String title, boolean showMenu) {
        Intent intent = new Intent(context, page);
        intent.putExtra(FOLDER_ID, folderId);
        intent.putExtra(PARENT_ID, parentId);
        intent.putExtra(TITLE, title);
        intent.putExtra(SHOW_MENU, showMenu);
        context.startActivity(intent);
    }

    /** TYPE_USER 个人网盘，TYPE_COMPANY 企业网盘 */
    protected int diskType() {
        return TYPE_USER;
    }

    private boolean isCompany() {
        return diskType() == TYPE_COMPANY;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Read before getDatas, which sends folderId in its request.
        folderId = getIntent().getIntExtra(FOLDER_ID, 0);
        parentId = getIntent().getIntExtra(PARENT_ID, 0);
        getDatas();
    }

    @Override
    protected void getDatas() {
        DialogCallback<BaseModel<List<FolderBean>>> callback = new DialogCallback<BaseModel<List<FolderBean>>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<List<FolderBean>>> response) {
                BaseModel<List<FolderBean>> baseModel = response.body();
                // On status 200 the list is replaced, not appended to, and null data leaves it
                // empty; otherwise msg is shown, with "" + msg turning a null msg into the text
                // "null".
                if (baseModel.status == 200) {
                    folderDatas.clear();
                    if (baseModel.data != null) folderDatas.addAll(baseModel.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        };
        if (isCompany()) {
            CompanyDiskHttp.getUserDiskFile(this, folderId, callback);
        } else {
            UserDiskHttp.getUserDiskFile(this, folderId, callback);
        }
    }

    @Override
    public void onMainItemClick(RecyclerView.ViewHolder vh) {
        // Expects the row view's tag to hold its Integer index into folderDatas; any other tag
        // fails the cast.
        FolderBean bean = folderDatas.get((Integer) vh.itemView.getTag());
        if (bean.dir) {
            // getClass keeps the subclass, and the current folder becomes the child's parent: in
            // folder 5, tapping folder 9 opens folderId 9 with parentId 5.
            start(this, getClass(), bean.fileId, folderId, bean.fileName, showMenu);
            return;
        }
        DownloadFileCallback callback = new DownloadFileCallback(this, null, bean.fileName) {
            @Override
            public void onSuccess(Response<File> response) {
                // Opening happens only in onSuccess, once the file has downloaded.
                OPenFileUtils.openFile(MyDiskFileActivity.this, response.body());
            }
        };
        if (isCompany()) {
            CompanyDiskHttp.downloadFile(this, bean.fileId, callback);
        } else {
            UserDiskHttp.downloadFile(this, bean.fileId, callback);
        }
    }

    @Override
    public void onExtraItemClick(RecyclerView.ViewHolder vh) {
        // Passes the row index, not the bean, along with the disk type.
        showEditDialog(diskType(), (Integer) vh.itemView.getTag());
    }

    @Override
    protected void newFolder() {
        NewDiskFolderActivity.ToNewDiskFolderActivity(this, folderId, folderId, diskType());
    }

    @Override
    public void onRename(int type, FolderBean bean) {
        RenameFileActivity.ToRenameFileActivity(this, bean.fileId, folderId, diskType());
    }

    @Override
    public void onMove(int type, final FolderBean bean) {
        // ids and names are filled in step, so the dialog index which picks ids.get(which); ids is
        // final so the listener can capture it.
        final List<Integer> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // The targets are the parent, when not at folder 0, then every sibling folder except the
        // moved item: in folder 5 with parent 2 and folders 7 and 8, moving 7 offers ids [2, 8].
        if (folderId != 0) {
            ids.add(parentId);
            names.add(getString(R.string.disk_move_to_parent));
        }
        for (FolderBean f : folderDatas) {
            if (f.dir && f.fileId != bean.fileId) {
                ids.add(f.fileId);
                names.add(f.fileName);
            }
        }
        // With no targets the dialog shows just its title.
        new AlertDialog.Builder(this)
                .setTitle(R.string.disk_move_title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        moveFile(bean, ids.get(which));
                    }
                })
                .show();
    }

    private void moveFile(FolderBean bean, final int targetId) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", bean.fileId);
        // The request body is this map as JSON, with the destination under pid.
        map.put("pid", targetId);
        DialogCallback<BaseModel> callback = new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.disk_move_success));
                    getDatas();
                    // Reloading this list drops the moved entry; the event tells an open page for
                    // targetId to reload too.
                    EventBus.getDefault().post(new UpdateEvent(targetId));
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        };
        if (isCompany()) {
            CompanyDiskHttp.moveFile(this, new Gson().toJson(map), callback);
        } else {
            UserDiskHttp.moveFile(this, new Gson().toJson(map), callback);
        }
    }

    @Subscribe
    @Override
    public void onFileListUpdate(UpdateEvent event) {
        // Pages for other folders ignore the event, so only the page showing that folder
        // refetches.
        if (event.folderId == folderId) {
            getDatas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from FileSelectUtil's request that were not cancelled go on to upload.
        if (requestCode != FileSelectUtil.REQUEST_CODE || resultCode != RESULT_OK) return;
        // A path that cannot be resolved from the picked Uri stops here with a toast, and nothing
        // is sent.
        String path = FileSelectUtil.getPathFromURI(this, data.getData());
        if (path == null) {
            ToastUtil.showShort(getString(R.string.disk_pick_file_fail));
            return;
        }
        DialogCallback<BaseModel> callback = new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.disk_upload_success));
                    getDatas();
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        };
        if (isCompany()) {
            // The file uploads into this folder, and on status 200 the list is refetched.
            CompanyDiskHttp.uploadFile(this, folderId, new File(path), callback);
        } else {
            UserDiskHttp.uploadFile(this, folderId, new File(path), callback);
        }
    }
}
