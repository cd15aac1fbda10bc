/*
 * Binds DevelopActivity's action bar field to its view on construction and clears it on unbind.
 * The one-argument constructor looks the view up under the window's decor view. unbind nulls the
 * stored target first, so a second call throws IllegalStateException instead of clearing the field
 * twice.
 */
package com.mellavan.oa.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class DevelopActivity_ViewBinding implements Unbinder {
    private DevelopActivity target;

    @UiThread
    public DevelopActivity_ViewBinding(DevelopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DevelopActivity_ViewBinding(DevelopActivity target, View source) {
        this.target = target;

        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevelopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oaActionBar = null;
    }
}
