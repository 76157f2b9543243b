/*
 * Answers a data-rate query by reading the MCS value from the shared DataOsdGetPushConfig instance
 * and mapping it through LBAirLinkDataRate.find. Failures are mapped to an air-link error.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class DataRateQueryCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    DataRateQueryCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    public void onSuccess(Object data) {
        // Both paths skip posting when no callback was given, so with a null callback the query
        // runs with no one told of the result.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithResult(this.callback, DJILBAirLink.LBAirLinkDataRate.find(DataOsdGetPushConfig.getInstance().getMcs()));
        }
    }

    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithError(this.callback, DJIAirLinkError.getDJIError(error));
        }
    }
}
