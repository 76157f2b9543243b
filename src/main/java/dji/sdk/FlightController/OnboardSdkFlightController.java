/*
 * Flight controller that reports an onboard SDK device as available and starts the motors by
 * sending START_MOTOR through the inherited flight command path.
 */
package dji.sdk.FlightController;

import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.sdk.base.DJIBaseComponent;

public class OnboardSdkFlightController extends FlightControllerBase {
    @Override
    public boolean isOnboardSDKDeviceAvailable() {
        return true;
    }

    @Override
    public void turnOnMotors(DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.START_MOTOR, djiCompletionCallback);
    }
}
