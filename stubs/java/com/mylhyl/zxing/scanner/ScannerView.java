// Stands in for mylhyl's ScannerView (the camera scanner view): takes the app's settings; there is no camera here.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerView setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        return this;
    }

    public ScannerView setDrawText(String text, boolean isBottom) {
        return this;
    }

    public ScannerView setDrawTextColor(int color) {
        return this;
    }

    public ScannerView setScanMode(String scanMode) {
        return this;
    }

    public ScannerView isScanFullScreen(boolean fullScreen) {
        return this;
    }

    public ScannerView isHideLaserFrame(boolean hide) {
        return this;
    }

    public ScannerView isShowResThumbnail(boolean show) {
        return this;
    }

    public ScannerView setLaserColor(int color) {
        return this;
    }

    /** Would open the camera and start decoding. */
    public void onResume() {
    }

    /** Would release the camera. */
    public void onPause() {
    }
}
