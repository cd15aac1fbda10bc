/*
 * Binds NewsMainActivity's action bar, tab layout and view pager to views found under a root view,
 * which defaults to the window decor view. On unbind it clears all three fields so the activity
 * stops holding those views.
 */
package com.mellavan.oa.ui.work.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class NewsMainActivity_ViewBinding implements Unbinder {
  private NewsMainActivity target;

  @UiThread
  public NewsMainActivity_ViewBinding(NewsMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsMainActivity_ViewBinding(NewsMainActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view has another
    // type, so all three views must be present in the layout.
    target.mOAActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'mOAActionBar'", OAActionBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMainActivity target = this.target;
    // Guards against a second unbind: target is nulled right after this check, so a repeated call
    // fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOAActionBar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
