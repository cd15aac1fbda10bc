/*
 * Binds WeexActivity's click handlers to views found in its layout. The constructor looks up the
 * local and network views, keeps them in fields and routes each debounced click to onLocal or
 * onNetwork. unbind() removes both listeners and drops the references so the activity is not held
 * after teardown.
 */
package com.mellavan.oa.weex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class WeexActivity_ViewBinding implements Unbinder {
  private WeexActivity target;

  private View view2131296578;

  private View view2131296625;

  @UiThread
  public WeexActivity_ViewBinding(WeexActivity target) {
    // Searches the whole window's decor view, so the bound views can be anywhere in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeexActivity_ViewBinding(final WeexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.local, "method 'onLocal'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.network, "method 'onNetwork'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetwork();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() call fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
