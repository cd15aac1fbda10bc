/*
 * Front end for fingerprint identification: it keeps an AndroidFingerprint backend only on Android
 * 6.0 or later with detected hardware, otherwise none, and each public call checks for it before
 * delegating. AndroidFingerprint turns FingerprintManager callbacks into BaseFingerprint's
 * onSucceed, onNotMatch and onFailed, which count failures and notify the caller's listener.
 */
package com.mellavan.oa.finger;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.mellavan.oa.finger.base.BaseFingerprint;

/**
 * 指纹识别入口，使用系统的 FingerprintManager（Android 6.0 及以上）
 */
public class FingerprintIdentify {

    private BaseFingerprint mFingerprint;

    public FingerprintIdentify(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndroidFingerprint fingerprint = new AndroidFingerprint(context);
            if (fingerprint.isHardwareEnable()) {
                mFingerprint = fingerprint;
            }
        }
    }

    /**
     * True only when a backend was kept, which needs API 23 or later and detected hardware.
     */
    public boolean isHardwareEnable() {
        return mFingerprint != null;
    }

    public boolean isRegisteredFingerprint() {
        return mFingerprint != null && mFingerprint.isRegisteredFingerprint();
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
        // Without an enrolled fingerprint nothing starts and the listener gets no call at all.
        if (isRegisteredFingerprint()) {
            mFingerprint.startIdentify(maxAvailableTimes, listener);
        }
    }

    public void resumeIdentify() {
        if (isRegisteredFingerprint()) {
            mFingerprint.resumeIdentify();
        }
    }

    public void cancelIdentify() {
        if (mFingerprint != null) {
            mFingerprint.cancelIdentify();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static class AndroidFingerprint extends BaseFingerprint {

        private FingerprintManager mManager;
        private CancellationSignal mCancellationSignal;

        AndroidFingerprint(Context context) {
            try {
                mManager = context.getSystemService(FingerprintManager.class);
                // getSystemService with a class argument needs API 23, which the outer
                // constructor's version check ensures.
                mIsHardwareEnable = mManager != null && mManager.isHardwareDetected();
                mIsRegisteredFingerprint = mIsHardwareEnable && mManager.hasEnrolledFingerprints();
            } catch (SecurityException e) {
                // A refused permission leaves both flags false, so FingerprintIdentify keeps no
                // backend.
                mIsHardwareEnable = false;
            }
        }

        @Override
        protected void doIdentify() {
            // Cancels any pending authenticate call so that only one session listens at a time,
            // since resumeIdentify may call this again.
            doCancelIdentify();
            mCancellationSignal = new CancellationSignal();
            mManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    onSucceed();
                }

                @Override
                public void onAuthenticationFailed() {
                    onNotMatch();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Cancellation comes from this class's own doCancelIdentify, so it is not
                    // reported as a failure.
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    // A temporary or permanent lockout is reported as device locked; any other
                    // error ends identification as a plain failure.
                    onFailed(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }, null);
        }

        @Override
        protected void doCancelIdentify() {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
            }
        }
    }
}
