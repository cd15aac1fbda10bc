/*
 * Looks up the activity's action bar and scanner view by ID, stores them in oaActionBar and
 * scannerView, fails if either view is missing, and sets both fields to null on unbind.
 */
package com.mellavan.oa.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mylhyl.zxing.scanner.ScannerView;
import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ScanQRActivity_ViewBinding implements Unbinder {
    private ScanQRActivity target;

    public ScanQRActivity_ViewBinding(ScanQRActivity target) {
        // Without a given source, the decor view of the activity's window is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ScanQRActivity_ViewBinding(ScanQRActivity target, View source) {
        this.target = target;

        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    }

    @Override
    public void unbind() {
        ScanQRActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oaActionBar = null;
        target.scannerView = null;
    }
}
