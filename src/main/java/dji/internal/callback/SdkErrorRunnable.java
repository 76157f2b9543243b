/*
 * Holds the SDK manager callback and a DJIError and, when run, hands the error to
 * onGetRegisteredResult; the error value, null or not, is passed through unchanged.
 */
package dji.internal.callback;

import dji.sdk.base.DJIError;
import dji.sdk.SDKManager.DJISDKManager;

/**
 * Delivers the registration result to the SDK manager callback.
 */
class SdkErrorRunnable implements Runnable {
    private final DJISDKManager.DJISDKManagerCallback callback;
    private final DJIError error;

    SdkErrorRunnable(DJISDKManager.DJISDKManagerCallback callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onGetRegisteredResult(this.error);
    }
}
