/*
 * Decides whether a takeoff has really happened by reading the state of the owning
 * TakeOffCallback's controller. Its delay and key are passed straight to CompletionTester.
 */
package dji.sdk.FlightController;

import dji.log.DJILogHelper;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.util.CompletionTester;

class TakeOffCompletionTester extends CompletionTester {
    final TakeOffCallback owner;

    TakeOffCompletionTester(TakeOffCallback owner, DJICompletionCallback callback, int delayTime, String key) {
        super(callback, delayTime, key);
        this.owner = owner;
    }

    public boolean Verify() {
        // Passes only when altitude is above 0.5 and the mode is no longer AutoTakeOff. For
        // example, 0.8 in any other mode passes, while 0.8 still in AutoTakeOff, or exactly 0.5,
        // fails.
        if (!(this.owner.controller.mCurrentState.getAircraftLocation().getAltitude() > 0.5d) || this.owner.controller.mCurrentState.getFlightMode().equals(DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoTakeOff)) {
            DJILogHelper.getInstance().LOGD(FlightControllerBase.TAG, "Fail to verify!", true, true);
            return false;
        }
        DJILogHelper.getInstance().LOGD(FlightControllerBase.TAG, "Verifying...", true, true);
        return true;
    }
}
