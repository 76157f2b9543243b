/*
 * Completes an air link callback with the picture-in-picture display setting after a DM368
 * parameter read. On failure, it posts the error that DJIAirLinkError derives from the DataError.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class PipDisplayGetCallback implements DataCallback {
    final LBAirLinkController airLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    PipDisplayGetCallback(LBAirLinkController airLink,
            DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.airLink = airLink;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object o) {
        // The raw output mode from the shared DataDm368GetGParams instance goes through
        // LBAirLinkPIPDisplay.find, so the caller receives whatever find maps that number to. The
        // onSuccess argument is ignored.
        CallbackDispatcher.postCompletionWithResult(callback,
                                                    DJILBAirLink.LBAirLinkPIPDisplay.find(
                                                            DataDm368GetGParams.getInstance()
                                                                    .getOutputMode()));
    }
}
