/*
 * Binds the four views of one picture-news row into a NewsListAdapter.NewsHolder and releases them
 * again. The constructor looks each view up by id under the row view and fails when a view is
 * missing or has another type. unbind clears the target reference before the fields, so it may run
 * only once: a second call finds target null and throws.
 */
package com.mellavan.oa.ui.work.news.adpter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class NewsListAdapter$NewsHolder_ViewBinding implements Unbinder {
  private NewsListAdapter.NewsHolder target;

  @UiThread
  public NewsListAdapter$NewsHolder_ViewBinding(NewsListAdapter.NewsHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsListAdapter.NewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.author = null;
    target.time = null;
    target.picture = null;
  }
}
