/*
 * Screen with one switch that stores whether fingerprint login is on; turning it on first requires
 * fingerprint hardware and at least one enrolled fingerprint.
 */
package com.mellavan.oa.ui.mine.finger;

import android.view.View;
import android.widget.CompoundButton;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.finger.FingerprintIdentify;
import com.mellavan.oa.utils.SPUtil;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

/**
 * 指纹登录开关
 */
public class FingerSettingActivity extends BaseActivity {
    private OAActionBar oaActionBar;
    private CompoundButton fingerSwitch;

    @Override
    public int getLayout() {
        return R.layout.mine_activity_finger_setting;
    }

    @Override
    protected void initViews() {
        oaActionBar = findViewById(R.id.oa_actionbar);
        setOAActionbarBack(oaActionBar);
        fingerSwitch = findViewById(R.id.finger_switch);
        // Starts from the stored setting; setChecked does not fire the click listener, so no toast
        // shows here.
        fingerSwitch.setChecked(SPUtil.getFinger());
        // A click listener, not a checked-change one, so the setChecked(false) reverts below do
        // not call switchFinger again.
        fingerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFinger(fingerSwitch.isChecked());
            }
        });
    }

    private void switchFinger(boolean open) {
        // Only enabling is checked; disabling is always saved.
        if (open) {
            FingerprintIdentify fingerprintIdentify = new FingerprintIdentify(this);
            if (!fingerprintIdentify.isHardwareEnable()) {
                fingerSwitch.setChecked(false);
                ToastUtil.showShort("您的设备不支持指纹登录");
                return;
            }
            if (!fingerprintIdentify.isRegisteredFingerprint()) {
                fingerSwitch.setChecked(false);
                ToastUtil.showShort("您的设备没有录入指纹");
                return;
            }
        }
        // Reached only after the checks pass, so a refused enable leaves the stored value
        // unchanged.
        SPUtil.setFinger(open);
        ToastUtil.showShort(open ? "指纹登录已开启" : "指纹登录已关闭");
    }
}
