/*
 * Completes an air link callback with the secondary video output port once a DM368 parameter read
 * returns. A failed read is posted as the error DJIAirLinkError derives from the DataError.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class SecondaryVideoOutputPortGetCallback implements DataCallback {

    final LBAirLinkController airLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    SecondaryVideoOutputPortGetCallback(LBAirLinkController airLink,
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
        // The port comes from the output device field of the shared DataDm368GetGParams instance,
        // mapped through LBAirLinkSecondaryVideoOutputPort.find. The object passed to onSuccess
        // plays no part.
        CallbackDispatcher.postCompletionWithResult(callback,
                                                    DJILBAirLink.LBAirLinkSecondaryVideoOutputPort.find(
                                                            DataDm368GetGParams.getInstance()
                                                                    .getOutputDevice()));
    }
}
