// Stands in for the Pgyer SDK's UpdateManagerListener: the outcome of an update check.
package com.pgyersdk.update;

import com.pgyersdk.update.javabean.AppBean;

public interface UpdateManagerListener {

    void onUpdateAvailable(AppBean appBean);

    void checkUpdateFailed(Exception e);

    void onNoUpdateAvailable();
}
