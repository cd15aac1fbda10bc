/*
 * Shared identification state machine: startIdentify resets the failure count and starts the
 * backend, and the subclass's callbacks go through onSucceed, onNotMatch and onFailed. Setting
 * mNumberOfFailures to the maximum marks a session as finished, so resumeIdentify will not restart
 * it.
 */
package com.mellavan.oa.finger.base;

/**
 * 指纹识别的基础流程：记录失败次数，超过上限后结束识别
 */
public abstract class BaseFingerprint {

    private FingerprintIdentifyListener mIdentifyListener;
    private int mMaxAvailableTimes;
    private int mNumberOfFailures;
    private boolean mIsCalledStartIdentify;
    /**
     * Set by cancelIdentify so that callbacks arriving after cancellation are ignored.
     */
    private boolean mIsCanceledIdentify;
    protected boolean mIsHardwareEnable;
    protected boolean mIsRegisteredFingerprint;

    public void startIdentify(int maxAvailableTimes, FingerprintIdentifyListener listener) {
        mMaxAvailableTimes = maxAvailableTimes;
        mIdentifyListener = listener;
        mIsCalledStartIdentify = true;
        mIsCanceledIdentify = false;
        mNumberOfFailures = 0;
        doIdentify();
    }

    public void resumeIdentify() {
        if (mIsCalledStartIdentify && mIdentifyListener != null && mNumberOfFailures < mMaxAvailableTimes) {
            mIsCanceledIdentify = false;
            doIdentify();
        }
    }

    public void cancelIdentify() {
        mIsCanceledIdentify = true;
        doCancelIdentify();
    }

    public boolean isHardwareEnable() {
        return mIsHardwareEnable;
    }

    public boolean isRegisteredFingerprint() {
        return mIsRegisteredFingerprint;
    }

    protected abstract void doIdentify();

    protected abstract void doCancelIdentify();

    protected void onSucceed() {
        if (mIsCanceledIdentify) return;
        // Marks the session as finished, so a later resumeIdentify does nothing.
        mNumberOfFailures = mMaxAvailableTimes;
        mIdentifyListener.onSucceed();
        cancelIdentify();
    }

    protected void onNotMatch() {
        if (mIsCanceledIdentify) return;
        // With 3 allowed tries, the first and second mismatches report 2 and 1 tries left; the
        // third makes the count 3, which is not below 3, and ends in onFailed(false).
        if (++mNumberOfFailures < mMaxAvailableTimes) {
            mIdentifyListener.onNotMatch(mMaxAvailableTimes - mNumberOfFailures);
        } else {
            onFailed(false);
        }
    }

    protected void onFailed(boolean isDeviceLocked) {
        if (mIsCanceledIdentify) return;
        // A lockout before any mismatch means identification could not start at all, and this is
        // reported apart from a lockout that follows failed tries.
        boolean startFailed = isDeviceLocked && mNumberOfFailures == 0;
        mNumberOfFailures = mMaxAvailableTimes;
        // Cancelling before notifying means the listener sees a finished session, and the count
        // check refuses any resumeIdentify it calls.
        cancelIdentify();
        if (startFailed) {
            mIdentifyListener.onStartFailedByDeviceLocked();
        } else {
            mIdentifyListener.onFailed(isDeviceLocked);
        }
    }

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
