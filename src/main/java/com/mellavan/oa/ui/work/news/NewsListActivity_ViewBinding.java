/*
 * Binds NewsListActivity's action bar and recycler view to views found under a root view, and
 * nulls both fields again on unbind. The one-argument constructor uses the activity's window decor
 * view as that root.
 */
package com.mellavan.oa.ui.work.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // Delegates with the decor view, so the required lookups throw if the layout's views are not
    // yet under that view.
    this(target,target.getWindow().getDecorView());
  }
  @UiThread
  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    target.mOAActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'mOAActionBar'", OAActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervew, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListActivity target = this.target;
    // Because target is nulled straight after this check, a second unbind throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOAActionBar = null;
    target.recyclerView = null;
  }
}
