package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.util.MultiModeEnabledUtil;

/**
 * Second step of setMissionExecutionEnable. It runs after the multi-mode request has answered.
 */
class MissionExecutionEnableCallback implements DJIBaseComponent.DJICompletionCallback {
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final boolean enabled;

    MissionExecutionEnableCallback(DJIBaseComponent.DJICompletionCallback callback, boolean enabled) {
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void onResult(DJIError error) {
        // Once multi mode is on and the RC is in the right mode, ground-station mode is opened to
        // enable mission execution, or closed to disable it.
        if (error == null) {
            // verifyRCMode receives the caller's callback. When it returns true, nothing is sent
            // from here.
            if (!MultiModeEnabledUtil.verifyRCMode(this.callback)) {
                DJIMissionManager.mGsSwitch.setCommand(this.enabled ? DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION : DataFlycNavigationSwitch.GS_COMMAND.CLOSE_GROUND_STATION).start(new GroundStationSwitchCallback(this.callback));
            }
        } else {
            CallbackDispatcher.postCompletionError(this.callback, error);
        }
    }
}
