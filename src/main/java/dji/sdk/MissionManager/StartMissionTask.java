package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * Runs on the mission manager thread: starts the prepared mission.
 */
class StartMissionTask implements Runnable {
    final DJIMissionManager manager;
    private final DJIBaseComponent.DJICompletionCallback callback;

    StartMissionTask(DJIMissionManager manager, DJIBaseComponent.DJICompletionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only a mission whose preparation succeeded is started.
        if (!this.manager.isMissionReadyToExecute) {
            CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_INIT);
            return;
        }
        // This assumes mCurrentExecutingMission is set whenever the ready flag is true; a null
        // mission here throws. PrepareMissionTask clears the flag before each upload.
        this.manager.mCurrentExecutingMission.startMissionExecution(this.callback);
    }
}
