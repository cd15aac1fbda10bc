/*
 * Shows the registration agreement layout, and initViews passes the bound oaActionBar to
 * setOAActionbarBack.
 */
package com.mellavan.oa.ui.login;

import com.mellavan.oa.R;
import com.mellavan.oa.base.BaseActivity;
import com.mellavan.oa.widget.OAActionBar;

public class RegistrationAgreementActivity extends BaseActivity {

    OAActionBar oaActionBar;

    @Override
    protected void initViews() {
        setOAActionbarBack(oaActionBar);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_registration_agreement;
    }

}
