/*
 * Connects `DiskMainActivity`'s action bar, its two clickable layouts and the company-name text to
 * views under a source view. The two layouts get debouncing listeners that call `myFolder` and
 * `enterpriseFolder`. `unbind` runs once: it nulls all four fields and removes both listeners.
 */
package com.mellavan.oa.ui.work.disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class DiskMainActivity_ViewBinding implements Unbinder {
  private DiskMainActivity target;

  private View view2131296621;

  private View view2131296483;

  @UiThread
  public DiskMainActivity_ViewBinding(DiskMainActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiskMainActivity_ViewBinding(final DiskMainActivity target, View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    view = Utils.findRequiredView(source, R.id.my_file_layout, "field 'myFileLayout' and method 'myFolder'");
    // A plain `View` field, so the view is stored without a cast.
    target.myFileLayout = view;
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFolder(p0);
      }
    });
    // The description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.enterprise_file_layout, "field 'enterpriseFileLayout' and method 'enterpriseFolder'");
    target.enterpriseFileLayout = view;
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // `enterpriseFolder` takes no argument, so the clicked view `p0` is not passed on.
        target.enterpriseFolder();
      }
    });
    // Each lookup stands alone, so binding this text after the clickable layouts has no effect on
    // them.
    target.enterpriseFolderName = Utils.findRequiredViewAsType(source, R.id.enterprise_name, "field 'enterpriseFolderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiskMainActivity target = this.target;
    // A second call throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.myFileLayout = null;
    target.enterpriseFileLayout = null;
    target.enterpriseFolderName = null;

    // Removing the listeners stops the layouts from calling into the released activity.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
