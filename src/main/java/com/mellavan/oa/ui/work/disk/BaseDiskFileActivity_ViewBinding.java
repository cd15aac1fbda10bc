/*
 * Connects `BaseDiskFileActivity`'s annotated fields and click methods to views found under a
 * source view. The constructor looks up each required id, casts it where a field needs a type, and
 * stores every clickable view. It then attaches a debouncing listener that forwards to the
 * matching handler. `unbind` reverses this exactly once: it nulls the fields, removes each
 * listener and drops the stored views.
 */
package com.mellavan.oa.ui.work.disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

/**
 * Keeps the target activity and each clickable view, so `unbind` can detach them later.
 */
public class BaseDiskFileActivity_ViewBinding implements Unbinder {
  private BaseDiskFileActivity target;

  /**
   * Each `view…` field holds one clickable view only so `unbind` can clear its listener; the names
   * stand as given.
   */
  private View view2131296770;

  private View view2131296619;

  private View view2131296627;

  private View view2131296768;

  private View view2131296767;

  private View view2131296766;

  @UiThread
  public BaseDiskFileActivity_ViewBinding(BaseDiskFileActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDiskFileActivity_ViewBinding(final BaseDiskFileActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws when the id is missing or the view has the wrong type, and
    // the quoted description names the field in that error.
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervew, "field 'recyclerView'", XRecyclerView.class);
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    target.extraContentLayout = Utils.findRequiredViewAsType(source, R.id.extra_content_layout, "field 'extraContentLayout'", LinearLayout.class);
    // Views that are both a field and a click target are looked up once, cast for the field,
    // stored for `unbind`, then given a listener.
    view = Utils.findRequiredView(source, R.id.sort_type, "field 'sortType' and method 'onSortTypeClick'");
    target.sortType = Utils.castView(view, R.id.sort_type, "field 'sortType'", TextView.class);
    view2131296770 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // `onSortTypeClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortTypeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_pick, "field 'multiPick' and method 'onMultiPickClick'");
    target.multiPick = Utils.castView(view, R.id.multi_pick, "field 'multiPick'", TextView.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultiPickClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_folder, "field 'newFolder' and method 'onNewFolderClick'");
    target.newFolder = Utils.castView(view, R.id.new_folder, "field 'newFolder'", TextView.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewFolderClick(p0);
      }
    });
    // These three views have no field; they are stored only so `unbind` can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.sort_empty_layout, "method 'hideSortView'");
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSortView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_time, "method 'sortByTime'");
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortByTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_name, "method 'sortByName'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortByName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDiskFileActivity target = this.target;
    // A second call throws, because the first one set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding on to its views after unbinding.
    target.oaActionBar = null;
    target.recyclerView = null;
    target.sortLayout = null;
    target.extraContentLayout = null;
    target.sortType = null;
    target.multiPick = null;
    target.newFolder = null;

    // Removing each listener stops the views from referencing the activity through the click
    // handlers.
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
