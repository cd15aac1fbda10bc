/*
 * Connects MineFragment to its layout. The constructor looks up three views into the fragment's
 * fields and gives six more views click listeners that call no-argument fragment methods. unbind
 * reverses both steps. The constructor must run before the fragment uses any bound field, and
 * unbind can run only once, after which those fields are null again.
 */
package com.mellavan.oa.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view2131296425;

  private View view2131296504;

  private View view2131296313;

  private View view2131296646;

  private View view2131296589;

  private View view2131296584;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field if the id is absent from
    // source, so a layout without one of these ids fails at bind time rather than later on a null
    // field.
    target.emptyView = Utils.findRequiredView(source, R.id.fake_statusbar_view, "field 'emptyView'");
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", CircleImageView.class);
    target.loginUser = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUser'", TextView.class);
    // The local view variable is reused for each clickable view, so it is copied into its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'clearCache'");
    view2131296425 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap calls clearCache only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_setting, "method 'fingerSetting'");
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fingerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app, "method 'aboutApp'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.personinfo, "method 'personInfo'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLL_SMM, "method 'smmApp'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smmApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw here, before it can
    // dereference view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.headIcon = null;
    target.loginUser = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
  }
}
