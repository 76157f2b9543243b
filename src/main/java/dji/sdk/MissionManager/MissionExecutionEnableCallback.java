package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.util.MultiModeEnabledUtil;

class DJIMissionManager$1 implements DJIBaseComponent.DJICompletionCallback {
    private final DJIBaseComponent.DJICompletionCallback val$callback;
    private final boolean val$enabled;

    DJIMissionManager$1(DJIBaseComponent.DJICompletionCallback djiCompletionCallback, boolean enabled) {
        this.val$callback = djiCompletionCallback;
        this.val$enabled = enabled;
    }

    @Override
    public void onResult(DJIError error) {
        // Once multi mode is on and the RC is in the right mode, ground-station mode is opened to
        // enable mission execution, or closed to disable it.
        if (error == null) {
            if (!MultiModeEnabledUtil.verifyRCMode(this.val$callback)) {
                DJIMissionManager.mGsSwitch.setCommand(this.val$enabled ? DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION : DataFlycNavigationSwitch.GS_COMMAND.CLOSE_GROUND_STATION).start(new DJIMissionManager$1$1(this, this.val$callback));
            }
        } else {
            CallbackDispatcher.postCompletionError(this.val$callback, error);
        }
    }
}
