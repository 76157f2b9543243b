/*
 * Reports the reply to the start command sent by FlightOrientationModeCallback. Result code 0
 * posts success, any other code posts getErrorForResult's error, and a null callback is skipped on
 * the success path. If the request itself fails, the DataError is ignored and the fixed
 * MISSION_RESULT_FAILED is posted.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycStartIoc;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class StartIocCallback implements DataCallback {
    final FlightOrientationModeCallback owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    StartIocCallback(FlightOrientationModeCallback owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Read once from the shared command singleton, so both branches use the same code.
        int result = DataFlycStartIoc.getInstance().getResult();
        if (result == 0) {
            if (this.callback != null) {
                CallbackDispatcher.postCompletionError(this.callback, null);
            }
        } else if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, FlightControllerBase.getErrorForResult(result));
        }
    }

    @Override
    public void onFailure(DataError t) {
        CallbackDispatcher.postCompletionError(this.callback, DJIFlightControllerError.MISSION_RESULT_FAILED);
    }
}
