/*
 * Binds the four row views of MyAppAdapter.MyViewHolder from an inflated item layout and releases
 * them again. ButterKnife.bind in the holder's constructor creates it, and unbind clears the
 * holder's fields.
 */
package com.mellavan.oa.ui.work.third.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class MyAppAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyAppAdapter.MyViewHolder target;

  @UiThread
  public MyAppAdapter$MyViewHolder_ViewBinding(MyAppAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message. A layout without these ids therefore fails when the row is bound, not later.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'editIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.appIcon = null;
    target.appName = null;
    target.editIcon = null;
  }
}
