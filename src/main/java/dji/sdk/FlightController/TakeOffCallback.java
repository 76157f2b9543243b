/*
 * Handles the reply to a takeoff command. A failure is logged and reported at once. Success only
 * means the command was accepted, so completion is confirmed through a TakeOffCompletionTester. If
 * the tester already passes, success is posted immediately; otherwise the tester is kept in the
 * controller's shared tester map under TAKE_OFF_KEY and counting starts.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.util.CompletionTester;

class TakeOffCallback implements DataCallback {
    /**
     * TakeOffCompletionTester reads the aircraft's current state through this field, using its
     * owner reference.
     */
    final FlightControllerBase controller;
    private final DJICompletionCallback callback;

    TakeOffCallback(FlightControllerBase controller, DJICompletionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void onSuccess(Object model) {
        DJILogHelper.getInstance().LOGD(FlightControllerBase.TAG, "Takeoff: start...", true, true);
        // With no callback, success is only logged and no verification runs.
        if (this.callback != null) {
            CompletionTester tester = new TakeOffCompletionTester(this, this.callback, 10000, FlightControllerBase.TAKE_OFF_KEY);
            DJILogHelper.getInstance().LOGD(FlightControllerBase.TAG, "What's going on...", true, true);
            if (tester.Verify()) {
                CallbackDispatcher.postCompletionError(this.callback, null);
                return;
            }
            // Storing under the fixed key replaces any tester already kept for a takeoff.
            // startCounting is then given the tester read back from that map entry.
            FlightControllerBase.getCompletionCallbackHashMap().put(FlightControllerBase.TAKE_OFF_KEY, tester);
            FlightControllerBase.startCounting((CompletionTester) FlightControllerBase.getCompletionCallbackHashMap().get(FlightControllerBase.TAKE_OFF_KEY));
        }
    }

    public void onFailure(DataError error) {
        if (this.callback != null) {
            DJILogHelper.getInstance().LOGD(FlightControllerBase.TAG, "Takeoff failed: " + error.name(), true, true);
            CallbackDispatcher.postCompletionError(this.callback, DJIFlightControllerError.getDJIError(error));
        }
    }
}
