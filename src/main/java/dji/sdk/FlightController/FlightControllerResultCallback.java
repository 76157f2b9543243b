/*
 * Relays a data request's outcome to a completion callback by calling it directly inside onSuccess
 * or onFailure, with no dispatcher step, so it runs on whichever thread delivers the result.
 * Failures use the general error mapping, and a missing callback is skipped.
 */
package dji.sdk.FlightController;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FlightControllerResultCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    FlightControllerResultCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.callback != null) {
            this.callback.onResult(DJIError.getDJIError(error));
        }
    }
}
