/*
 * Wires ContactUserDetialActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and attaches click listeners to the mobile, email and add-contact
 * views that call callPhone, sendEmail and addContact. unbind reverses this by nulling the fields
 * and removing the listeners, and it may run only once.
 */
package com.mellavan.oa.ui.contracts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ContactUserDetialActivity_ViewBinding implements Unbinder {
  private ContactUserDetialActivity target;

  /**
   * The clicked views are kept here only so that unbind can remove their listeners.
   */
  private View view7e1;

  private View view7e2;

  private View view7e8;

  @UiThread
  public ContactUserDetialActivity_ViewBinding(ContactUserDetialActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUserDetialActivity_ViewBinding(final ContactUserDetialActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if an id is missing or has the wrong view type, naming
    // the field in the message.
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.departmentName = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'departmentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'callPhone'");
    target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", TextView.class);
    view7e1 = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself, so a fast double
    // tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", TextView.class);
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'sendEmail'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    view7e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.add_contact, "method 'addContact'");
    view7e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUserDetialActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. target is nulled right after this
    // check, which is what lets the check catch a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.qrCodeImage = null;
    target.userName = null;
    target.departmentName = null;
    target.mobile = null;
    target.work = null;
    target.email = null;
    target.emptyView = null;

    view7e1.setOnClickListener(null);
    view7e1 = null;
    view7e2.setOnClickListener(null);
    view7e2 = null;
    view7e8.setOnClickListener(null);
    view7e8 = null;
  }
}
