/*
 * Connects RegisterFragment's views to its fields and click handlers with ButterKnife. Each
 * required view is found by id in the source view, cast to its field type and assigned. Four of
 * the views also get debounced click listeners that call the fragment method of the same name. The
 * views are kept so that unbind() can remove those listeners and null the fragment's fields.
 * unbind() may run only once.
 */
package com.mellavan.oa.ui.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment that was bound. It is set to null by unbind, and that is how a second
     * unbind call is detected.
     */
    private RegisterFragment target;

    /**
     * These view references exist only so unbind can detach the click listeners set on them.
     */
    private View view2131296454;
    private View view2131296629;
    private View view2131296802;
    private View view2131296853;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.deletion_phone_num, "field 'deletionPhoneNum' and method 'deletionPhoneNum'");
        target.deletionPhoneNum = Utils.castView(view, R.id.deletion_phone_num, "field 'deletionPhoneNum'", Button.class);
        view2131296454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletionPhoneNum();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
        view2131296629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        // phoneNum and confirmationCode are only assigned here. Their text watchers are added
        // later by the fragment's initView.
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
        target.confirmationCode = Utils.findRequiredViewAsType(source, R.id.confirmation_code, "field 'confirmationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.timer, "field 'timer' and method 'timer'");
        target.timer = Utils.castView(view, R.id.timer, "field 'timer'", TextView.class);
        view2131296802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timer();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'userAgreement'");
        target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
        view2131296853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userAgreement();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this point the fragment's view fields are null, so fragment code that touches them
        // after unbind would fail.
        target.deletionPhoneNum = null;
        target.next = null;
        target.phoneNum = null;
        target.confirmationCode = null;
        target.timer = null;
        target.userAgreement = null;

        // Each anonymous listener captured target, so removing the listener also drops that
        // reference to the fragment.
        view2131296454.setOnClickListener(null);
        view2131296454 = null;
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296802.setOnClickListener(null);
        view2131296802 = null;
        view2131296853.setOnClickListener(null);
        view2131296853 = null;
    }
}
