/*
 * Opens a camera scanner limited to QR codes. On the first completed scan it finishes with
 * RESULT_OK and returns the decoded text under QR_TEXT without acting on it. The scanner view is
 * told of each resume and pause, so it follows the activity's lifecycle.
 */
package com.mellavan.oa.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.widget.OAActionBar;

/**
 * 扫描二维码
 */
public class ScanQRActivity extends BaseActivity implements OnScannerCompletionListener {

    /**
     * Result-intent extra key that holds the scanned text.
     */
    public static final String QR_TEXT = "qr_text";
    OAActionBar oaActionBar;
    ScannerView scannerView;

    @Override
    public int getLayout() {
        return R.layout.activity_scan_qr;
    }

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
        //设置扫描回调
        scannerView.setOnScannerCompletionListener(ScanQRActivity.this);
        scannerView.setDrawText(getString(R.string.scan_qr_tip_text), true);
        scannerView.setDrawTextColor(Color.WHITE);

        // Restricts decoding to QR codes; the laser frame stays visible and no result thumbnail is
        // shown.
        scannerView.setScanMode("QR_CODE");
        scannerView.isScanFullScreen(false);

        scannerView.isHideLaserFrame(false);
        scannerView.isShowResThumbnail(false);
        scannerView.setLaserColor(Color.RED);
    }

    /**
     * 扫描完成回调，仅返回扫描结果，不做业务处理
     */
    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        Intent intent = new Intent();
        // A null result still ends with RESULT_OK but carries no QR_TEXT extra, so callers must
        // read a missing extra as no code.
        if (rawResult == null) {
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra(QR_TEXT, rawResult.getText());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        scannerView.onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }

}
