/*
 * Completes an air link callback with the top OSD margin after the DM368 general parameters are
 * read. On failure, the converted DJIAirLinkError is posted through CallbackDispatcher instead.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class OsdMarginTopGetCallback implements DataCallback {

    final LBAirLinkController airLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    OsdMarginTopGetCallback(LBAirLinkController airLink,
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
        // The top margin is read from the shared DataDm368GetGParams instance; the object handed
        // to onSuccess is not consulted.
        CallbackDispatcher.postCompletionWithResult(callback,
                                                    DataDm368GetGParams.getInstance()
                                                            .getOsdMarginTop());
    }
}
