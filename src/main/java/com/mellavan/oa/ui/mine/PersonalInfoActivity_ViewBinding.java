/*
 * Binds PersonalInfoActivity's fields to views in its layout and sends clicks on the head image,
 * mobile, landline and email views to the activity's handlers. unbind clears all of these fields
 * and listeners. The one-argument constructor searches the activity's decor view, so it must run
 * after the content view has been set.
 */
package com.mellavan.oa.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws instead of clearing everything again.
   */
  private PersonalInfoActivity target;

  private View view2131296526;

  private View view2131296647;

  private View view2131296508;

  private View view2131296475;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    // A view that is both a field and a click target is looked up once and then cast. The message
    // names both uses, so an absent id reports what needed it.
    view = Utils.findRequiredView(source, R.id.head_image, "field 'headImg' and method 'changeHeadImage'");
    // castView throws right away if the view is not a CircleImageView, instead of a
    // ClassCastException surfacing later.
    target.headImg = Utils.castView(view, R.id.head_image, "field 'headImg'", CircleImageView.class);
    view2131296526 = view;
    // The click is debounced, so a quick double tap on the image runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHeadImage();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'changePhone'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    // This field is kept only so unbind can detach the listener.
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.fix_phone, "field 'fixPhone' and method 'changeFixPhone'");
    target.fixPhone = Utils.castView(view, R.id.fix_phone, "field 'fixPhone'", TextView.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFixPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'changeEmail'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmail();
      }
    });
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oaActionBar = null;
    target.headImg = null;
    target.name = null;
    target.phone = null;
    target.fixPhone = null;
    target.email = null;
    target.position = null;
    target.department = null;

    // Clearing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer keep a finished activity reachable.
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
