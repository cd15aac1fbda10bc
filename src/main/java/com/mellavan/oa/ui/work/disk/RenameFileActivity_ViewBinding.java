/*
 * Finds the action bar and the name field in the activity's window, requiring both to exist, and
 * stores them in the activity's fields; unbind clears them again.
 */
package com.mellavan.oa.ui.work.disk;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class RenameFileActivity_ViewBinding implements Unbinder {
  private RenameFileActivity target;

  public RenameFileActivity_ViewBinding(RenameFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenameFileActivity_ViewBinding(RenameFileActivity target, View source) {
    this.target = target;

    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.newFolder = Utils.findRequiredViewAsType(source, R.id.new_folder, "field 'newFolder'", EditText.class);
  }

  @Override
  public void unbind() {
    RenameFileActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.newFolder = null;
  }
}
