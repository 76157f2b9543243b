/*
 * Completes an air link callback with the output-enable flag after a DM368 parameter read. Unlike
 * the other DM368 callbacks in this package, it reads from the DataDm368GetGParams object handed
 * to its constructor rather than from getInstance().
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class OutputEnableGetCallback implements DataCallback {

    final LBAirLinkController airLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataDm368GetGParams params;

    OutputEnableGetCallback(LBAirLinkController airLink,
            DJIBaseComponent.DJICompletionCallbackWith callback,
            DataDm368GetGParams params) {
        this.airLink = airLink;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onFailure(DataError error) {
        // A null callback turns both failure and success into no-ops, so the request can run
        // without anyone waiting for its result.
        if (callback != null)
            CallbackDispatcher.postCompletionWithError(callback,
                                                       DJIAirLinkError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // The flag is taken from the params object given at construction, so the caller must pass
        // the same model the request fills.
        if (callback != null)
            CallbackDispatcher.postCompletionWithResult(callback,
                                                        this.params.getOutputEnable());
    }
}
