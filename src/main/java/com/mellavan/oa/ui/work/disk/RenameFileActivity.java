/*
 * Lets the user type a new name for one file on a personal or company disk and sends the rename to
 * the server. The static starter puts the file id, the parent folder id and the disk type into the
 * Intent, and initViews reads them back into fields. Tapping the action bar's menu text calls
 * save, which picks the user or company request by type. On a status-200 reply the screen posts an
 * UpdateEvent for the parent folder id on the default EventBus, then closes.
 */
package com.mellavan.oa.ui.work.disk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.work.disk.eventbus.UpdateEvent;
import com.mellavan.oa.ui.work.disk.http.CompanyDiskHttp;
import com.mellavan.oa.ui.work.disk.http.UserDiskHttp;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RenameFileActivity extends BaseActivity {
    /**
     * These are the Intent extra keys; the type extra must equal TYEP_USER or TYPE_COMPANYE,
     * otherwise save sends no request.
     */
    public static final String FILE_ID = "file_id";
    public static final String FOLDER_ID = "forder_id";
    public static final String TYPE = "type";
    public static final int TYEP_USER = 100;
    public static final int TYPE_COMPANYE = 101;

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.new_folder)
    EditText newFolder;
    /**
     * Each of these fields stays -1 when the starting Intent lacks the matching extra.
     */
    private int fileId;
    private int folderId;      //父文件夹id
    private int type;

    /**
     * Callers pass the file to rename, its parent folder and one of the two type constants.
     */
    public static void ToRenameFileActivity(Context context, int fileId, int folderId, int type) {
        Intent intent = new Intent(context, RenameFileActivity.class);
        intent.putExtra(FILE_ID, fileId);
        intent.putExtra(FOLDER_ID, folderId);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rename_file;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        oaActionBar.setMenuText(getString(R.string.activity_new_disk_folder_save));

        getIntentDatas();
    }

    private void getIntentDatas() {
        fileId = getIntent().getIntExtra(FILE_ID, -1);
        folderId = getIntent().getIntExtra(FOLDER_ID, -1);
        type = getIntent().getIntExtra(TYPE, -1);
    }

    @Override
    public void onMenuTextClick(View v) {
        super.onMenuTextClick(v);

        save();

    }

    /**
     * 刷新列表
     */
    private void updateFileList() {
        //使用EventBus刷新页面
        UpdateEvent updateEvent=new UpdateEvent(folderId);
        // The event carries folderId, so it carries -1 when the starting Intent had no folder
        // extra.
        EventBus.getDefault().post(updateEvent);
    }

    private void save() {
        String newName = newFolder.getText().toString();
        // An empty field shows a hint instead of sending a request. A name of only spaces still
        // passes, because TextUtils.isEmpty only tests for null or zero length.
        if (!TextUtils.isEmpty(newName)) {
            // Any other type value, such as the default -1, matches neither branch, so nothing is
            // sent and no message is shown.
            if (type == TYEP_USER) {
                renameUserFile(newName);
            } else if (type == TYPE_COMPANYE) {
                renameCompanyFile(newName);
            }
        } else {
            ToastUtil.showShort(R.string.activity_rename_file_input_name_hint);
        }
    }

    private void renameUserFile(String newName) {
        // The body becomes JSON such as {"fileId":12,"fileName":"a.txt"}, and a HashMap gives no
        // fixed key order.
        Map<String, Object> map = new HashMap();
        map.put("fileId", fileId);
        map.put("fileName", newName);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Logger.d(json);

        UserDiskHttp.renameFile(this, json, new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                // Only status 200 counts as a rename, and only then is the list event posted and
                // the screen closed. On any other status the user stays on the screen and sees the
                // server's msg.
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.activity_rename_success_tip));

                    updateFileList();
                    finish();

                } else {
                    // Concatenating with "" turns a null msg into the text null rather than
                    // throwing.
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }


    /**
     * This uses the same body and reply handling as renameUserFile; only the request goes through
     * CompanyDiskHttp instead.
     */
    private void renameCompanyFile(String newName) {
        Map<String, Object> map = new HashMap();
        map.put("fileId", fileId);
        map.put("fileName", newName);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Logger.d(json);

        CompanyDiskHttp.renameFile(this, json, new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.activity_rename_success_tip));

                    updateFileList();
                    finish();

                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }

}
