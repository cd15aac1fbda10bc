/*
 * Binds ForgetPassowrdActivity's view fields to layout ids with ButterKnife's Utils. It routes
 * clicks on the clear, get-code and next views to clearPhone, getCode and nextStep. The three
 * clicked views are kept so unbind can detach their listeners. unbind also nulls every field it
 * set and may run only once.
 */
package com.mellavan.oa.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ForgetPassowrdActivity_ViewBinding implements Unbinder {
  private ForgetPassowrdActivity target;

  private View clearPhoneClickView;
  private View getCodeClickView;
  private View nextClickView;

  public ForgetPassowrdActivity_ViewBinding(ForgetPassowrdActivity target) {
    // This form searches the whole window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassowrdActivity_ViewBinding(final ForgetPassowrdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so every
    // id bound here must exist in the layout with the stated class.
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    // Each clickable view is found once, cast for the field and kept as the listener source for
    // unbind.
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'clearPhone' and method 'clearPhone'");
    target.clearPhone = Utils.castView(view, R.id.clear_phone, "field 'clearPhone'", Button.class);
    clearPhoneClickView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls clearPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'nextStep'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassowrdActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.inputPhone = null;
    target.inputCode = null;
    target.clearPhone = null;
    target.getCode = null;
    target.next = null;

    // Listeners are removed because the anonymous classes capture target, which would otherwise
    // stay reachable from the views.
    clearPhoneClickView.setOnClickListener(null);
    clearPhoneClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
