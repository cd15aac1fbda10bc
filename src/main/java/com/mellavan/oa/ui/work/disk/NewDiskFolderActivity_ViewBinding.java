/*
 * Fills `NewDiskFolderActivity`'s action bar and folder-name `EditText` from a source view, and
 * throws if either is missing or has the wrong type. No click listeners are set, so `unbind` only
 * clears the two fields and rejects a second call.
 */
package com.mellavan.oa.ui.work.disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class NewDiskFolderActivity_ViewBinding implements Unbinder {
  private NewDiskFolderActivity target;

  @UiThread
  public NewDiskFolderActivity_ViewBinding(NewDiskFolderActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDiskFolderActivity_ViewBinding(NewDiskFolderActivity target, View source) {
    this.target = target;

    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.newFolder = Utils.findRequiredViewAsType(source, R.id.new_folder, "field 'newFolder'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDiskFolderActivity target = this.target;
    // A second call throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.newFolder = null;
  }
}
