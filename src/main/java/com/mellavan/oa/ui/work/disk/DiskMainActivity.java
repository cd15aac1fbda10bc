/*
 * The entry screen of the disk feature. It shows the logged-in company's name and opens either the
 * personal or the enterprise file list. Both launchers pass two zeros, a title string resource and
 * true. The company name comes from the stored login company, or is empty when none is saved.
 */
package com.mellavan.oa.ui.work.disk;

import android.view.View;
import android.widget.TextView;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.ui.work.main.model.JoinedCompanyBean;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.widget.OAActionBar;

import butterknife.BindView;
import butterknife.OnClick;

public class DiskMainActivity extends BaseActivity {
    @BindView(R.id.oa_actionbar)
    OAActionBar oaActionBar;
    @BindView(R.id.my_file_layout)
    View myFileLayout;
    @BindView(R.id.enterprise_file_layout)
    View enterpriseFileLayout;
    @BindView(R.id.enterprise_name)
    TextView enterpriseFolderName;

    @Override
    public int getLayout() {
        return R.layout.activity_disk_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setOAActionbarBack(oaActionBar);
        // When no login company is stored this shows an empty label.
        enterpriseFolderName.setText(getLoginCompanyName());
    }

    @OnClick(R.id.my_file_layout)
    public void myFolder(View view) {
        // Passes the same arguments as the enterprise entry; only the target screen and the title
        // differ.
        MyDiskFileActivity.startMyDiskFileActivity(this,
                0,
                0,
                getString(R.string.activity_disk_main_my_folder),
                true);
    }

    @OnClick(R.id.enterprise_file_layout)
    public void enterpriseFolder() {
        EnterpriseDiskFileActivity.startEnterpriseDiskFileActivity(
                DiskMainActivity.this,
                0,
                0,
                getString(R.string.activity_disk_main_enterprise_folder),
                true);
    }

    /**
     * Returns the stored company's `compname`, or "" when no login company is saved.
     */
    private String getLoginCompanyName() {
        JoinedCompanyBean company = SPUtil.getLoginCompany();
        if (company != null) {
            return company.compname;
        } else {
            return "";
        }
    }
}
