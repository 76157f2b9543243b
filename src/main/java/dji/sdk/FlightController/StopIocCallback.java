/*
 * Handles the reply to the stop command. A result code of 0 leads on to exitNavigationMode on the
 * owner, whose outcome ResultForwardingCallback passes to the caller, so success is reported only
 * after both steps succeed. A non-zero code posts its mapped error without exiting, and a failed
 * request posts MISSION_RESULT_FAILED regardless of the DataError.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycStopIoc;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class StopIocCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    StopIocCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        int result = DataFlycStopIoc.getInstance().getResult();
        if (result == 0) {
            // Runs even with a null callback; ResultForwardingCallback then drops the report.
            this.owner.exitNavigationMode(new ResultForwardingCallback(this, this.callback));
        } else if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, FlightControllerBase.getErrorForResult(result));
        }
    }

    @Override
    public void onFailure(DataError t) {
        CallbackDispatcher.postCompletionError(this.callback, DJIFlightControllerError.MISSION_RESULT_FAILED);
    }
}
