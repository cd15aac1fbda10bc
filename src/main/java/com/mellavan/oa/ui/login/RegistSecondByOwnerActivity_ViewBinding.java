/*
 * Binds RegistSecondByOwnerActivity's widgets and clicks through ButterKnife. The constructor
 * finds each required view under a root view and stores the widgets in the activity's fields. It
 * also attaches debounced click listeners that call regist, clearInputName, showOrHidePassword and
 * selectIndustry. The four clicked views are also kept here, so unbind can detach their listeners
 * and drop every reference to the activity; unbind may run only once.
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

public class RegistSecondByOwnerActivity_ViewBinding implements Unbinder {

    private RegistSecondByOwnerActivity target;

    private View confirmView;

    /**
     * The clear, display-password and industry views have no activity field, so these references
     * are the only way unbind can reach them.
     */
    private View clearNameView;

    private View displayPasswordView;

    private View selectIndustryView;

    public RegistSecondByOwnerActivity_ViewBinding(RegistSecondByOwnerActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found;
        // the content must already be set, or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public RegistSecondByOwnerActivity_ViewBinding(final RegistSecondByOwnerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing under source or the view is of another type; the
        // quoted text names the field in that error message.
        target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
        target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", EditText.class);
        target.mIndustryText = Utils.findRequiredViewAsType(source, R.id.industry_text, "field 'mIndustryText'", TextView.class);
        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_action_bar, "field 'oaActionBar'", OAActionBar.class);
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'regist'");
        target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
        confirmView = view;
        // ButterKnife's debouncing listener ignores a click on any such bound view until the
        // previous click's re-enable has run on the main thread, so a quick double tap on confirm
        // calls regist once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.regist();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_name, "method 'clearInputName'");
        clearNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearInputName();
            }
        });
        view = Utils.findRequiredView(source, R.id.display_password, "method 'showOrHidePassword'");
        displayPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showOrHidePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_industry, "method 'selectIndustry'");
        selectIndustryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectIndustry();
            }
        });
    }

    @Override
    public void unbind() {
        RegistSecondByOwnerActivity target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputName = null;
        target.inputPassword = null;
        target.mIndustryText = null;
        target.oaActionBar = null;
        target.confirm = null;

        // The anonymous listeners capture the activity, so removing them stops these views from
        // keeping it reachable.
        confirmView.setOnClickListener(null);
        confirmView = null;
        clearNameView.setOnClickListener(null);
        clearNameView = null;
        displayPasswordView.setOnClickListener(null);
        displayPasswordView = null;
        selectIndustryView.setOnClickListener(null);
        selectIndustryView = null;
    }
}
