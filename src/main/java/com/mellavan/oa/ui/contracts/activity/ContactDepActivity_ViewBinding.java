/*
 * Binds the search text, action bar and list of ContactDepActivity to views in the given layout by
 * id, and releases them in unbind. The breadcrumb list is not bound here; the activity finds it
 * inside its header view itself.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ContactDepActivity_ViewBinding implements Unbinder {
  private ContactDepActivity target;

  public ContactDepActivity_ViewBinding(ContactDepActivity target) {
    // With no view given, lookups start from the activity's decor view, which covers its whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ContactDepActivity_ViewBinding(ContactDepActivity target, View source) {
    this.target = target;

    target.searchTextView = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchTextView'", TextView.class);
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervew, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactDepActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextView = null;
    target.oaActionBar = null;
    target.recyclerView = null;
  }
}
