/*
 * Binds ForgetSetPasswordActivity's action bar, password field and two buttons to their layout
 * ids. It routes clicks on the display_password and finish views to displayOrHidePassword and
 * finishSetPassword. The clicked views are kept so unbind can remove their listeners and clear
 * every bound field.
 */
package com.mellavan.oa.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ForgetSetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetSetPasswordActivity target;

  private View displayPasswordClickView;
  private View finishClickView;

  public ForgetSetPasswordActivity_ViewBinding(ForgetSetPasswordActivity target) {
    // The decor view is searched, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetSetPasswordActivity_ViewBinding(final ForgetSetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
    // findRequiredView throws when the id is absent. The same view then becomes both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.display_password, "field 'displayPassword' and method 'displayOrHidePassword'");
    target.displayPassword = Utils.castView(view, R.id.display_password, "field 'displayPassword'", Button.class);
    displayPasswordClickView = view;
    // The debouncing listener collapses rapid repeat taps, so one fast double tap toggles
    // visibility once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayOrHidePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'finishSetPassword'");
    target.finish = Utils.castView(view, R.id.finish, "field 'finish'", Button.class);
    finishClickView = view;
    // Debouncing here also keeps a double tap from sending two revoke requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetSetPasswordActivity target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.inputPassword = null;
    target.displayPassword = null;
    target.finish = null;

    // Dropping the listeners releases the captured target from the views.
    displayPasswordClickView.setOnClickListener(null);
    displayPasswordClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
  }
}
