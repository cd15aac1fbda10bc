/*
 * Looks up ChangePersonalInfoActivity's action bar and edit text by id and assigns them to its
 * fields. No click listeners are attached, so unbind only clears those fields and the target, and
 * it throws if called a second time.
 */
package com.mellavan.oa.ui.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class ChangePersonalInfoActivity_ViewBinding implements Unbinder {
    private ChangePersonalInfoActivity target;

    /**
     * The decor view is the lookup root, so the activity's layout must be set before this
     * constructor runs.
     */
    public ChangePersonalInfoActivity_ViewBinding(ChangePersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePersonalInfoActivity_ViewBinding(ChangePersonalInfoActivity target, View source) {
        this.target = target;

        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    }

    @Override
    public void unbind() {
        ChangePersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.oaActionBar = null;
        target.editText = null;
    }
}
