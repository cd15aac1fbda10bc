/*
 * Assigns RegisThirdSetPasswordActivity's views, found under a root view, to its fields and
 * attaches its three click handlers. The display_password and finish views are both fields and
 * click targets, while the skip view only gets a listener. Each clickable view is also kept in a
 * field of this binding, so unbind can detach its listener after nulling the activity's fields.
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

public class RegisThirdSetPasswordActivity_ViewBinding implements Unbinder {
  private RegisThirdSetPasswordActivity target;

  /**
   * Hold the three clickable views so that unbind can remove their listeners even after the
   * activity's own fields are cleared.
   */
  private View view2131296469;

  private View view2131296506;

  private View view2131296761;

  @UiThread
  public RegisThirdSetPasswordActivity_ViewBinding(RegisThirdSetPasswordActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisThirdSetPasswordActivity_ViewBinding(final RegisThirdSetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    // The description names both the field and the method, and it appears in the exception thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.display_password, "field 'displayPassword' and method 'hideOrShowPasswrod'");
    target.displayPassword = Utils.castView(view, R.id.display_password, "field 'displayPassword'", TextView.class);
    view2131296469 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another, so a
    // rapid double tap on finish runs finishRegist once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideOrShowPasswrod();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'finishRegist'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", Button.class);
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishRegist();
      }
    });
    // skip is not stored on the activity; it is only found and given a listener.
    view = Utils.findRequiredView(source, R.id.skip, "method 'skipChangePasswrod'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipChangePasswrod();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisThirdSetPasswordActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPassword = null;
    target.oaActionBar = null;
    target.displayPassword = null;
    target.finish = null;

    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
