/*
 * Wires one row's views to a DiskFileAdapter.FileHolder. The constructor looks up six child views
 * of the row by id and assigns them to the holder's fields. unbind() is allowed once: it clears
 * the stored target and nulls the same six fields.
 */
package com.mellavan.oa.ui.work.disk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class DiskFileAdapter$FileHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder that was bound; it is null after unbind(), which is how a second unbind() is
   * detected.
   */
  private DiskFileAdapter.FileHolder target;

  @UiThread
  public DiskFileAdapter$FileHolder_ViewBinding(DiskFileAdapter.FileHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or has the wrong view
    // type, so a layout mismatch fails at bind time rather than later.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'checkBox'", CheckBox.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileTime = Utils.findRequiredViewAsType(source, R.id.file_time, "field 'fileTime'", TextView.class);
    target.toolIcon = Utils.findRequiredViewAsType(source, R.id.tool_icon, "field 'toolIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiskFileAdapter.FileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind() call hits the
    // "already cleared" check.
    this.target = null;

    target.checkBox = null;
    target.emptyView = null;
    target.fileIcon = null;
    target.fileName = null;
    target.fileTime = null;
    target.toolIcon = null;
  }
}
