/*
 * Callback for an app toggled into or out of the selection in edit mode.
 */
package com.mellavan.oa.ui.work.third.interf;

import com.mellavan.oa.ui.work.third.model.ThirdAppBean;

public interface OnAppAddOrRemoveListener {
    void onAppRemove(ThirdAppBean.AppBean app);

    void onAppAdd(ThirdAppBean.AppBean app);
}
