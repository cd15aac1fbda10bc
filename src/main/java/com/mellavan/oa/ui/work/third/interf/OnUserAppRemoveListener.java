/*
 * Callback telling a list that an app was removed elsewhere, matched by app id.
 */
package com.mellavan.oa.ui.work.third.interf;

import com.mellavan.oa.ui.work.third.model.ThirdAppBean;

public interface OnUserAppRemoveListener {
    void onUserAppRemove(ThirdAppBean.AppBean app);
}
