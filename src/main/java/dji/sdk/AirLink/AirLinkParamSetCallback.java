/*
 * Turns the midware's answer to an air link parameter write into a DJI completion: success and
 * failure both go through CallbackDispatcher, failure after its DataError is mapped by
 * DJIAirLinkError.getDJIError.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class AirLinkParamSetCallback implements DataCallback {
    final DJILBAirLink airLink;
    private final DJIBaseComponent.DJICompletionCallback callback;

    AirLinkParamSetCallback(DJILBAirLink airLink, DJIBaseComponent.DJICompletionCallback callback) {
        this.airLink = airLink;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null error reports that the parameter was written.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError error) {
        // The mapping happens before posting, so the callback only ever sees a DJIError, never the
        // midware DataError.
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
