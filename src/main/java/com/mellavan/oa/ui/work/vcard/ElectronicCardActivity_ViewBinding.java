/*
 * Looks up ElectronicCardActivity's action bar and QR image into its fields and attaches debounced
 * click handlers that call generate2 and scanQR. The two button views are kept so that unbind can
 * detach their listeners before clearing every reference.
 */
package com.mellavan.oa.ui.work.vcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ElectronicCardActivity_ViewBinding implements Unbinder {
  private ElectronicCardActivity target;

  private View generate2Button;

  private View scanButton;

  @UiThread
  public ElectronicCardActivity_ViewBinding(ElectronicCardActivity target) {
    // An activity binds from its window's decor view, which contains the content layout with these
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicCardActivity_ViewBinding(final ElectronicCardActivity target, View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.qrImage2 = Utils.findRequiredViewAsType(source, R.id.qr_code2, "field 'qrImage2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.generate2, "method 'generate2'");
    generate2Button = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // burst of taps runs generate2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generate2();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'scanQR'");
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanQR();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicCardActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.qrImage2 = null;

    // The listeners are removed because the anonymous classes would otherwise keep the activity
    // reachable from the views.
    generate2Button.setOnClickListener(null);
    generate2Button = null;
    scanButton.setOnClickListener(null);
    scanButton = null;
  }
}
