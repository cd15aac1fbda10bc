/*
 * Connects LoginFragment to its views. The constructor looks up each required view in the source
 * view, assigns the matching fragment fields and attaches click listeners that call the fragment's
 * handlers, and unbind undoes this. Click views are kept in fields so unbind can detach their
 * listeners. unbind may run once only: a second call throws IllegalStateException.
 */
package com.mellavan.oa.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LoginFragment target;

  /**
   * Each view that got a listener is kept here so unbind can detach it.
   */
  private View moreClickView;
  private View loginClickView;
  private View cancelPhoneNumClickView;
  private View showClickView;
  private View forgetPswClickView;
  /**
   * forget_password has no fragment field, so this is the only reference to that view.
   */
  private View forgetPasswordClickView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is missing from
    // the source view, so each view bound here must exist there.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'showMore'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", Button.class);
    moreClickView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'buttonLogin'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_phone_num, "field 'cancelPhoneNum' and method 'cancelPhoneNum'");
    target.cancelPhoneNum = Utils.castView(view, R.id.cancel_phone_num, "field 'cancelPhoneNum'", Button.class);
    cancelPhoneNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPhoneNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'show'");
    target.show = Utils.castView(view, R.id.show, "field 'show'", Button.class);
    showClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    // These three views are bound as fields only, with no click handler; the fragment attaches its
    // own text watchers to the two EditText fields in initView.
    target.hintPhoneNum = Utils.findRequiredViewAsType(source, R.id.hint_phone_num, "field 'hintPhoneNum'", EditText.class);
    target.hintPassword = Utils.findRequiredViewAsType(source, R.id.hint_password, "field 'hintPassword'", EditText.class);
    target.mCbPassword = Utils.findRequiredViewAsType(source, R.id.mCbPassword, "field 'mCbPassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.forget_psw, "field 'forget_psw' and method 'forgetPsw'");
    target.forget_psw = Utils.castView(view, R.id.forget_psw, "field 'forget_psw'", TextView.class);
    forgetPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsw();
      }
    });
    // Only a click handler is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fragment fields are nulled, getInputUserName and getInputPwd return an empty
    // string.
    target.more = null;
    target.login = null;
    target.cancelPhoneNum = null;
    target.show = null;
    target.hintPhoneNum = null;
    target.hintPassword = null;
    target.mCbPassword = null;
    target.forget_psw = null;

    moreClickView.setOnClickListener(null);
    moreClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    cancelPhoneNumClickView.setOnClickListener(null);
    cancelPhoneNumClickView = null;
    showClickView.setOnClickListener(null);
    showClickView = null;
    forgetPswClickView.setOnClickListener(null);
    forgetPswClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
  }
}
