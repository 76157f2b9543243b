/*
 * Completes a percentage write. Success posts a null error, logs the scaled value and stores it in
 * linkControl. Failure posts the mapped air-link error and stores nothing.
 */
package dji.sdk.AirLink;

import android.util.Log;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class PercentSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final int percent;

    PercentSetCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback, int percent) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
        this.percent = percent;
    }

    public void onSuccess(Object data) {
        CallbackDispatcher.postCompletionError(this.callback, null);
        // Integer division truncates: a percent of 55 is stored as 5, and any value from 0 to 9 as
        // 0.
        Log.i("DJILB2AirLink", "percent / 10 :" + (this.percent / 10));
        this.controller.linkControl.setPercent(this.percent / 10);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
