package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * Runs on the mission manager thread: starts the prepared mission.
 */
class DJIMissionManager$3 implements Runnable {
    final DJIMissionManager this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;

    DJIMissionManager$3(DJIMissionManager this$0, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void run() {
        // Only a mission whose preparation succeeded is started.
        if (!this.this$0.isMissionReadyToExecute) {
            CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_INIT);
            return;
        }
        this.this$0.mCurrentExecutingMission.startMissionExecution(this.val$callback);
    }
}
