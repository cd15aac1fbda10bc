/*
 * Looks up the activity's tab_layout view, stores it in mConmmonTabLayout, fails at once if the
 * view is missing, and clears the field on unbind.
 */
package com.mellavan.oa.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.toollibrary.flycotablayout.CommonTabLayout;

public class OAHomeActivity_ViewBinding implements Unbinder {
    private OAHomeActivity target;

    public OAHomeActivity_ViewBinding(OAHomeActivity target) {
        // With no source given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OAHomeActivity_ViewBinding(OAHomeActivity target, View source) {
        this.target = target;

        target.mConmmonTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mConmmonTabLayout'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        OAHomeActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConmmonTabLayout = null;
    }
}
