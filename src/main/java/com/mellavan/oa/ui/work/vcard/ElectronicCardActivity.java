/*
 * Draws a fixed text as a blue QR code and opens a scanner whose result text is shown in a toast.
 * ElectronicCardActivity_ViewBinding fills the two view fields and calls generate2 and scanQR from
 * its button clicks. Scanning needs the camera permission first. EasyPermissions either lets the
 * scan start at once or asks the user, and its callbacks then start the scan or show a failure
 * toast. The scan result returns through onActivityResult under request code 100.
 */
package com.mellavan.oa.ui.work.vcard;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.encode.QREncode;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.ui.ScanQRActivity;
import com.mellavan.oa.utils.ToastUtil;
import com.mellavan.oa.widget.OAActionBar;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ElectronicCardActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Both fields are set only by the view binding class, so they stay null until binding has run.
     */
    OAActionBar oaActionBar;
    ImageView qrImage2;

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
    }

    void generate2() {
        generateQRCode();
    }

    private void generateQRCode() {
        Bitmap qrCodeImage = new QREncode.Builder(this)
                .setParsedResultType(ParsedResultType.TEXT)
                .setContents("今天天气好晴朗")
                .setColor(Color.BLUE)
                .build()
                .encodeAsBitmap();
        // A null bitmap is skipped, which leaves the previous image in place.
        if (qrCodeImage != null) {
            qrImage2.setImageBitmap(qrCodeImage);
        }
    }

    void scanQR() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startScanQR();
        } else {
            // Code 100 is also the scan's activity request code. The permission answer and the
            // activity result arrive through separate callbacks, so they do not collide.
            EasyPermissions.requestPermissions(this, "扫描二维码需要摄像头权限", 100, Manifest.permission.CAMERA);
        }
    }

    private void startScanQR() {
        Intent intent = new Intent(this, ScanQRActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled scan or a missing intent goes to the base class.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String value = data.getStringExtra(ScanQRActivity.QR_TEXT);
            // An absent or empty QR_TEXT extra shows the not-recognized toast instead.
            if (value != null && !value.isEmpty()) {
                ToastUtil.showShort(value);
            } else {
                ToastUtil.showShort("未能识别二维码");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startScanQR();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showShort("获取摄像头权限失败");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_electronic_card;
    }
}
