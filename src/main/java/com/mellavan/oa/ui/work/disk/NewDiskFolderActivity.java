/*
 * Creates a folder on the personal or company disk. Callers start it through
 * `ToNewDiskFolderActivity` with a parent id, a file id and a type, which `initViews` reads back
 * with -1 as the default. Tapping the save menu text runs `save`, which checks the name and the
 * parent id, builds a JSON body with Gson and sends it to `UserDiskHttp` or `CompanyDiskHttp` by
 * type. On status 200 it posts an `UpdateEvent` carrying the file id and then finishes.
 */
package com.mellavan.oa.ui.work.disk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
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

import butterknife.BindView;

public class NewDiskFolderActivity extends BaseActivity {
    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.new_folder)
    EditText newFolder;
    /**
     * -1 means no parent id was supplied; `save` refuses to send while it is still -1.
     */
    private int pid = -1;
    /**
     * Expected to be `TYPE_USER` or `TYPE_COMPANY`; any other value, including the -1 default,
     * makes `save` do nothing without a message.
     */
    private int type;
    /**
     * Not sent in the request; it is used only as the payload of the `UpdateEvent` posted after
     * success.
     */
    private int fileId;

    public static final String FOLDER_PID = "folder_pid";
    public static final String TYPE = "type";
    public static final String FILE_ID = "file_id";
    /**
     * Same values as `BaseDiskFileActivity`'s type codes, so a type from there passes through
     * unchanged.
     */
    public static final int TYPE_USER = 100;    // 个人
    public static final int TYPE_COMPANY = 101;     // 企业

    @Override
    public int getLayout() {
        return R.layout.activity_new_disk_folder;
    }

    /**
     * No new-task flag is added, so `context` should be an Activity.
     */
    public static void ToNewDiskFolderActivity(Context context, int pid, int fileId, int type) {
        Intent intent = new Intent(context, NewDiskFolderActivity.class);
        intent.putExtra(FOLDER_PID, pid);
        intent.putExtra(TYPE, type);
        intent.putExtra(FILE_ID, fileId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        // This menu text acts as the save button, handled in `onMenuTextClick`.
        oaActionBar.setMenuText(getString(R.string.activity_new_disk_folder_save));
        getIntentDatas();
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status-bar setup with dark mode.
        StatusBarUtil.setDarkMode(this);
    }

    private void getIntentDatas() {
        pid = getIntent().getIntExtra(FOLDER_PID, -1);
        type = getIntent().getIntExtra(TYPE, -1);
        fileId = getIntent().getIntExtra(FILE_ID, -1);
    }

    @Override
    public void onMenuTextClick(View view) {
        // Runs the base handling first, then starts the save.
        super.onMenuTextClick(view);
        //保存新建文件事件
        save();
    }

    private void updateFileList(){
        UpdateEvent updateEvent = new UpdateEvent(fileId);
        EventBus.getDefault().post(updateEvent);
    }

    private void save() {
        // Only an empty string is rejected; a name of a single space passes and is sent as it is.
        String folderName = newFolder.getText().toString();
        if (TextUtils.isEmpty(folderName)) {
            ToastUtil.showShort(getString(R.string.activity_new_disk_folder_tips));
            return;
        }

        // Checked after the name, so an empty name is reported first even when `pid` is also
        // missing.
        if(pid == -1){
            ToastUtil.showShort("文件信息获取失败，请退出重试");
            return;
        }

        if (type == TYPE_USER) {
            newUserFolder(folderName);
        } else if (type == TYPE_COMPANY) {
            newCompanyFolder(folderName);
        }
    }

    private void newUserFolder(String folderName) {
        Map<String, Object> params = new HashMap<>();
        // For example, name "Docs" and `pid` 5 become `{"folderName":"Docs","pid":5}`; the key
        // order may differ, since this is a `HashMap`.
        params.put("folderName", folderName);
        params.put("pid", pid);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        Logger.d(json);

        UserDiskHttp.createNewFolder(this, json, new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                // On success it shows a toast, posts the update event and closes this screen. The
                // event goes out before `finish`.
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.disk_create_folder_success));
                    updateFileList();
                    NewDiskFolderActivity.this.finish();
                } else {
                    // A null server `msg` is shown as the text "null" because of the `"" +`
                    // concatenation.
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }

    /**
     * Builds the same body as `newUserFolder`, but sends it to the company disk.
     */
    private void newCompanyFolder(String folderName) {
        Map<String, Object> params = new HashMap<>();
        params.put("folderName", folderName);
        params.put("pid", pid);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        Logger.d(json);

        CompanyDiskHttp.createNewFolder(this, json, new DialogCallback<BaseModel>(this) {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                BaseModel baseModel = response.body();
                if (baseModel.status == 200) {
                    ToastUtil.showShort(getString(R.string.disk_create_folder_success));
                    updateFileList();
                    NewDiskFolderActivity.this.finish();
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }
}
