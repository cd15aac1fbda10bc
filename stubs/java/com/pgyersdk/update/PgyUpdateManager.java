// Stands in for the Pgyer update SDK's PgyUpdateManager (an outside update service): there is no update service here.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    /** Checks for an update; with no service this always answers onNoUpdateAvailable on the main thread. */
    public static void register(final UpdateManagerListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }

    /** Would download and install the APK; never reached, since no update is offered. */
    public static void downLoadApk(String url) {
    }
}
