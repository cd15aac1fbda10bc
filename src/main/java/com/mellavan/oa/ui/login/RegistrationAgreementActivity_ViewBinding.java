/*
 * Binds the single action bar field of RegistrationAgreementActivity with ButterKnife, and clears
 * it again on unbind.
 */
package com.mellavan.oa.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class RegistrationAgreementActivity_ViewBinding implements Unbinder {
    private RegistrationAgreementActivity target;

    public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target, View source) {
        this.target = target;

        // Throws if no OAActionBar with id oa_actionbar exists under source, so the layout must
        // contain it before binding.
        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    }

    @Override
    public void unbind() {
        RegistrationAgreementActivity target = this.target;
        // Calling unbind twice throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oaActionBar = null;
    }
}
