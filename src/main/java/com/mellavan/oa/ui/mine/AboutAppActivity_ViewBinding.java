/*
 * Binds AboutAppActivity's action bar and version label by id. Clicks on the update_check view are
 * routed through a debounced listener to updateCheck. unbind clears the fields and the listener,
 * and it may run only once.
 */
package com.mellavan.oa.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellavan.oa.R;
import com.mellavan.oa.widget.OAActionBar;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    private View view2131296851;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs, or the required lookups throw.
     */
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        target.oaActionBar = Utils.findRequiredViewAsType(source, R.id.oa_actionbar, "field 'oaActionBar'", OAActionBar.class);
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
        // The update_check view has no field in the activity. It is kept only in view2131296851 so
        // unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.update_check, "method 'updateCheck'");
        view2131296851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateCheck();
            }
        });
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // A second call sees target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.oaActionBar = null;
        target.appVersion = null;

        view2131296851.setOnClickListener(null);
        view2131296851 = null;
    }
}
