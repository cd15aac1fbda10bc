/*
 * Binds ThirdAppActivity's five view fields by id and releases them. The one-argument constructor
 * looks the views up under the activity window's decor view, and the two-argument one takes any
 * root. Each lookup fails when the id is missing or the view has another type. unbind clears the
 * target reference before the fields, so a second call throws.
 */
package com.mellavan.oa.ui.work.third;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ThirdAppActivity_ViewBinding implements Unbinder {
  private ThirdAppActivity target;

  @UiThread
  public ThirdAppActivity_ViewBinding(ThirdAppActivity target) {
    // The decor view is the top of the window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdAppActivity_ViewBinding(ThirdAppActivity target, View source) {
    this.target = target;

    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.menuContentLayout = Utils.findRequiredViewAsType(source, R.id.menu_content_layout, "field 'menuContentLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.editTips = Utils.findRequiredViewAsType(source, R.id.edit_tips, "field 'editTips'", TextView.class);
    target.allApprecyclerView = Utils.findRequiredViewAsType(source, R.id.all_app_recyclerview, "field 'allApprecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.menuContentLayout = null;
    target.recyclerView = null;
    target.editTips = null;
    target.allApprecyclerView = null;
  }
}
