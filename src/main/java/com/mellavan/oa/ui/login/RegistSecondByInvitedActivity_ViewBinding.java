/*
 * Assigns RegistSecondByInvitedActivity's views, found under a root view, to its fields and
 * attaches listeners that call confirm and showOrHidePassword. The confirm button is both a field
 * and a click target, while show_password only gets a listener. unbind nulls the six fields,
 * detaches both listeners and throws if it is called a second time.
 */
package com.mellavan.oa.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class RegistSecondByInvitedActivity_ViewBinding implements Unbinder {
  private RegistSecondByInvitedActivity target;

  /**
   * Kept so that unbind can detach the listeners from the confirm and show_password views.
   */
  private View view2131296435;

  private View view2131296760;

  @UiThread
  public RegistSecondByInvitedActivity_ViewBinding(RegistSecondByInvitedActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSecondByInvitedActivity_ViewBinding(final RegistSecondByInvitedActivity target,
      View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_action_bar, "field 'oaActionBar'", OAActionBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'inputPassword'", EditText.class);
    // findRequiredView throws when the id is missing, quoting this description; castView then
    // checks the view is a Button.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    view2131296435 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap on
    // confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password, "method 'showOrHidePassword'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSecondByInvitedActivity target = this.target;
    // target doubles as the bound flag: once it is null, any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.name = null;
    target.phone = null;
    target.company = null;
    target.inputPassword = null;
    target.confirm = null;

    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
  }
}
