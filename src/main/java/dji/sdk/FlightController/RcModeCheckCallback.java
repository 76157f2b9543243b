/*
 * Continues a chain after an earlier step. On success it lets verifyRCMode decide, and only when
 * that returns false does it send the OPEN_GROUND_STATION navigation-switch command, whose reply
 * NavigationSwitchCallback reports. An earlier error is passed straight to the callback, without
 * the dispatcher.
 */
package dji.sdk.FlightController;

import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.util.MultiModeEnabledUtil;

class RcModeCheckCallback implements DJIBaseComponent.DJICompletionCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    RcModeCheckCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(DJIError error) {
        if (error == null) {
            // The caller's callback is handed to verifyRCMode; when it returns true, this method
            // sends nothing and reports nothing itself.
            if (!MultiModeEnabledUtil.verifyRCMode(this.callback)) {
                DataFlycNavigationSwitch.getInstance().setCommand(DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION).start(new NavigationSwitchCallback(this, this.callback));
            }
        } else if (this.callback != null) {
            this.callback.onResult(error);
        }
    }
}
