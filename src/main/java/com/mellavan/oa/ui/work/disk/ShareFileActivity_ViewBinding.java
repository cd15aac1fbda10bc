/*
 * Connects ShareFileActivity's fields to views found by id in a source view, which defaults to the
 * activity's decor view, and wires three click handlers. The generate_link view is both stored in
 * a field and sent to generateLink. copy_link1 and copy_link2 are found only so their clicks go to
 * copyToClipboard. The three clickable views are kept here so that unbind can detach their
 * listeners after it nulls the activity's fields.
 */
package com.mellavan.oa.ui.work.disk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ShareFileActivity_ViewBinding implements Unbinder {
  private ShareFileActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; none of them is a field of the
   * activity.
   */
  private View generateLinkView;

  private View copyLink1View;

  private View copyLink2View;

  public ShareFileActivity_ViewBinding(ShareFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call it.
   */
  public ShareFileActivity_ViewBinding(final ShareFileActivity target, View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.fileImage = Utils.findRequiredViewAsType(source, R.id.file_image, "field 'fileImage'", ImageView.class);
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.sharePeople = Utils.findRequiredViewAsType(source, R.id.share_people, "field 'sharePeople'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.expiredDate = Utils.findRequiredViewAsType(source, R.id.expired_date, "field 'expiredDate'", TextView.class);
    // generate_link is found once and then cast, because the same view serves both as a field and
    // as a click source.
    view = Utils.findRequiredView(source, R.id.generate_link, "field 'generateLink' and method 'generateLink'");
    target.generateLink = Utils.castView(view, R.id.generate_link, "field 'generateLink'", TextView.class);
    generateLinkView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls generateLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateLink();
      }
    });
    target.linkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'linkText'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_link1, "method 'copyToClipboard'");
    copyLink1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyToClipboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link2, "method 'copyToClipboard'");
    copyLink2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyToClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    ShareFileActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.fileImage = null;
    target.fileName = null;
    target.fileSize = null;
    target.sharePeople = null;
    target.company = null;
    target.expiredDate = null;
    target.generateLink = null;
    target.linkText = null;
    target.code = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    generateLinkView.setOnClickListener(null);
    generateLinkView = null;
    copyLink1View.setOnClickListener(null);
    copyLink1View = null;
    copyLink2View.setOnClickListener(null);
    copyLink2View = null;
  }
}
