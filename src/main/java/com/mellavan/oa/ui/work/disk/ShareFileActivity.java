/*
 * Shows one disk file's icon, name, size, sharer and company, and lets the user create a share
 * link and copy it. The starter puts a serializable FolderBean and the disk type into the Intent.
 * initViews reads them back, fills the views and asks the server for the current user's name.
 * Tapping generate_link requests a share for the file and stores the returned ShareFileBean. The
 * copy buttons need that bean; until it is set they only show a prompt.
 */
package com.mellavan.oa.ui.work.disk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.base.BaseModel;
import com.mellavan.oa.http.DialogCallback;
import com.mellavan.oa.ui.mine.MineHttp;
import com.mellavan.oa.ui.mine.model.SystemUserBean;
import com.mellavan.oa.ui.work.disk.http.UserDiskHttp;
import com.mellavan.oa.ui.work.disk.model.FolderBean;
import com.mellavan.oa.ui.work.disk.model.ShareFileBean;
import com.mellavan.oa.ui.work.disk.util.FileTypeUtil;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

public class ShareFileActivity extends BaseActivity {

    /**
     * The type extra holds TYEP_USER or TYPE_COMPANYE; generateLink maps these to share types 0
     * and 1.
     */
    public static final String TYPE = "type";
    public static final int TYEP_USER = 100;
    public static final int TYPE_COMPANYE = 101;
    public static final String FILE_BEAN = "fileBean";

    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.file_image)
    ImageView fileImage;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(R.id.share_people)
    TextView sharePeople;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.expired_date)
    TextView expiredDate;
    @BindView(R.id.generate_link)
    TextView generateLink;
    @BindView(R.id.link_text)
    TextView linkText;
    @BindView(R.id.code)
    TextView code;

    private int type;
    private FolderBean bean;
    /**
     * This stays null until a share request succeeds with data; copyToClipboard reads its token
     * and password.
     */
    private ShareFileBean shareFileBean;

    public static void ToShareFileActivity(Context context, FolderBean fileBean, int type) {
        Intent intent = new Intent(context, ShareFileActivity.class);
        intent.putExtra(FILE_BEAN, fileBean);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_disk_share_file;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        getIntentDatas();
        setDatas();
    }

    private void getIntentDatas() {
        bean = (FolderBean) getIntent().getSerializableExtra(FILE_BEAN);
        type = getIntent().getIntExtra(TYPE, -1);
    }

    private void setDatas() {
        // Without a bean nothing is shown and no user lookup runs. generateLink repeats this check
        // because its button is still clickable.
        if (bean == null) {
            ToastUtil.showShort("获取数据失败，请重试");
            return;
        }

        // The user lookup runs asynchronously, so sharePeople is filled when its reply arrives,
        // after the rest of this method has run.
        getPersonalInfo();
        Glide.with(this).load(FileTypeUtil.getFileIcon(bean.typeCode)).into(fileImage);
        fileName.setText(bean.fileName);
        // If formatting the size throws for any reason, the unknown-size text is shown instead.
        try {
            fileSize.setText(Formatter.formatFileSize(this, bean.fileSize));
        } catch (Exception e) {
            fileSize.setText(R.string.activity_share_file_size_unknow);
        }
        // The company name comes from the stored login company, not from the bean.
        company.setText(SPUtil.getLoginCompany().compname);

    }

    private void getPersonalInfo() {
        MineHttp.getPersonalInfo(new DialogCallback<BaseModel<SystemUserBean>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<SystemUserBean>> response) {
                BaseModel<SystemUserBean> baseModel = response.body();
                if (baseModel.status == 200) {
                    // A missing data or user object leaves sharePeople unchanged, and the
                    // exception is dropped.
                    try {
                        sharePeople.setText(baseModel.data.user.userName);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @OnClick(R.id.generate_link)
    public void generateLink() {
        if (bean == null) {
            ToastUtil.showShort("获取数据失败，请重试");
            return;
        }
        // A type other than the two constants leaves shareType at -1, and that value is still
        // sent.
        int shareType = -1;
        if (type == TYEP_USER) {
            shareType = 0;
        } else if (type == TYPE_COMPANYE) {
            shareType = 1;
        }
        // 3600 * 24 * 7 = 604800, which is seven days counted in seconds; it is passed as the
        // fourth argument of shareFile.
        UserDiskHttp.shareFile(this, bean.fileId, shareType, 3600 * 24 * 7, new DialogCallback<BaseModel<ShareFileBean>>(this) {
            @Override
            public void onSuccess(Response<BaseModel<ShareFileBean>> response) {
                BaseModel<ShareFileBean> baseModel = response.body();
                if (baseModel.status == 200) {
                    shareFileBean = baseModel.data;
                    if (shareFileBean != null) {
                        // Once a link exists the generate button is hidden, so this screen cannot
                        // start a second share request.
                        generateLink.setVisibility(View.GONE);
                        linkText.setText("http://share.example:9001/apps/netdisk/index.html?shareToken=" + shareFileBean.shareToken);
                        linkText.setVisibility(View.VISIBLE);
                        code.setText(shareFileBean.password);
                    }
                } else {
                    ToastUtil.showShort("" + baseModel.msg);
                }
            }
        });
    }

    @OnClick({R.id.copy_link1, R.id.copy_link2})
    public void copyToClipboard() {
        // Both copy buttons land here. Copying works only after generateLink has stored a share.
        if (shareFileBean != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The label and password follow the link after a space, inside one text.
            ClipData mClipData = ClipData.newPlainText("网盘分享", "http://share.example:9001/apps/netdisk/index.html?shareToken=" + shareFileBean.shareToken + " 提取码" + shareFileBean.password);
            clipboard.setPrimaryClip(mClipData);
            ToastUtil.showShort("链接成功复制到到剪切板");
        } else {
            ToastUtil.showShort("请先生成链接");
        }
    }

}
