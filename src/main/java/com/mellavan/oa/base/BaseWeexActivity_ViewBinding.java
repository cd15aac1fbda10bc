/*
 * Binds BaseWeexActivity's action bar and container by id, from the window's decor view or a given
 * root. A missing view or wrong type fails at construction. unbind nulls both fields and throws if
 * called a second time.
 */
package com.mellavan.oa.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class BaseWeexActivity_ViewBinding implements Unbinder {
  private BaseWeexActivity target;

  @UiThread
  public BaseWeexActivity_ViewBinding(BaseWeexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWeexActivity_ViewBinding(BaseWeexActivity target, View source) {
    this.target = target;

    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseWeexActivity target = this.target;
    // Clearing target marks the binding as released, which guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.mContainer = null;
  }
}
