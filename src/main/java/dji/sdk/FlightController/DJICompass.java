/*
 * Exposes compass calibration. The status and isCalibrating read the code from the latest
 * DataOsdGetPushCommon push each time they are called and hold no state of their own. Start and
 * stop both go through one helper that sets a command on the shared DataFlycFunctionControl
 * instance and starts it; the reply is posted to the caller's completion callback, with a null
 * error on success.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJICompassCalibrationStatus;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

/**
 * The aircraft's compass. Calibration is started and stopped by flight controller commands; its
 * progress is read from the latest pushed OSD state.
 */
public class DJICompass {

    public DJICompassCalibrationStatus getCalibrationStatus() {
        // Maps the pushed code through find, e.g. 3 gives Succeeded; codes outside 0 to 4 give
        // Unknown. The value is only as fresh as the last push.
        return DJICompassCalibrationStatus.find(DataOsdGetPushCommon.getInstance().getCompassCeleStatus());
    }

    /** True while the aircraft asks for the horizontal or the vertical turn. */
    public boolean isCalibrating() {
        DJICompassCalibrationStatus status = getCalibrationStatus();
        // None, Succeeded, Failed and Unknown all give false.
        return status == DJICompassCalibrationStatus.Horizontal || status == DJICompassCalibrationStatus.Vertical;
    }

    public void startCompassCalibration(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.START_COMPASS_CALIBRATION, callback);
    }

    public void stopCompassCalibration(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.STOP_COMPASS_CALIBRATION, callback);
    }

    private void sendCommand(DataFlycFunctionControl.FLYC_COMMAND command, final DJIBaseComponent.DJICompletionCallback callback) {
        // The command is set on the shared instance before start, so the one sent is the one
        // passed in here.
        DataFlycFunctionControl.getInstance().setCommand(command).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                // Failures are mapped through the flight controller's error table, not the
                // camera's.
                CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }
}
