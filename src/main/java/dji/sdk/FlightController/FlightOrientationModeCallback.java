/*
 * Continues a chained request: once the earlier step reports no error, it sends the start command
 * with the stored orientation mode and lets StartIocCallback report the command's outcome to the
 * caller. An earlier error goes to the caller unchanged and nothing is sent.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycStartIoc;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FlightOrientationModeCallback implements DJIBaseComponent.DJICompletionCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIFlightControllerDataType.DJIFlightOrientationMode mode;

    FlightOrientationModeCallback(FlightControllerBase owner, DJIFlightControllerDataType.DJIFlightOrientationMode mode, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onResult(DJIError error) {
        if (error == null) {
            // The mode is matched to IOCType by its numeric value, so both enums must keep the
            // same numbering.
            DataFlycStartIoc.getInstance().setMode(DataFlycStartIoc.IOCType.find(this.mode.value())).start(new StartIocCallback(this, this.callback));
        } else {
            CallbackDispatcher.postCompletionError(this.callback, error);
        }
    }
}
