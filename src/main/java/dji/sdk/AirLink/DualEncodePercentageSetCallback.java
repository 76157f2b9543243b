/*
 * Completes a dual-encode percentage write. On success it posts a null error, meaning success, and
 * then stores the value in the controller's linkControl. On failure it posts the mapped error and
 * leaves linkControl unchanged.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class DualEncodePercentageSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final float percentage;

    DualEncodePercentageSetCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback, float percentage) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
        this.percentage = percentage;
    }

    public void onSuccess(Object data) {
        CallbackDispatcher.postCompletionError(this.callback, null);
        // stored in tenths
        this.controller.linkControl.setDualEncodePercent((int) (this.percentage * 10.0f));
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
