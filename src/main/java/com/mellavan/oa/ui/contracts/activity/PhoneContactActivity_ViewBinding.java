/*
 * Binds PhoneContactActivity's action bar, list and index bar from the window's decor view when
 * constructed, and unbind clears those three fields again. Each lookup throws if its id is missing
 * or has the wrong view type. Calling unbind a second time throws IllegalStateException because
 * the first call clears the target reference.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.IndexBar;
import com.mellavan.oa.widget.OAActionBar;

public class PhoneContactActivity_ViewBinding implements Unbinder {
  private PhoneContactActivity target;

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target, View source) {
    this.target = target;

    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervew, "field 'recyclerView'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexbar, "field 'mIndexBar'", IndexBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactActivity target = this.target;
    // target is cleared before the fields, so a repeat call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.recyclerView = null;
    target.mIndexBar = null;
  }
}
