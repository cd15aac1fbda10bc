/*
 * Binds the search box and result list of ContactSearchActivity to views in the given layout by
 * id, and clears both fields again in unbind.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    // With no view given, lookups start from the activity's decor view, so the activity's own
    // layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ContactSearchActivity_ViewBinding(ContactSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervew, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactSearchActivity target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
  }
}
