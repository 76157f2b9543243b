package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class DJIFollowMeMission$3 implements DJIBaseComponent.DJICompletionCallback {
    final DJIFollowMeMission this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIFollowMeMission$3(DJIFollowMeMission this$0, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$progressHandler = djiMissionProgressHandler;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void onResult(DJIError error) {
        // A null error means success: the mission is marked ready to execute before the caller
        // hears back.
        if (error == null) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = true;
            if (this.val$progressHandler != null) {
                // Progress is posted before the completion, so a handler sees 100% ahead of the
                // success callback.
                CallbackDispatcher.post(new DJIFollowMeMission$3$1(this, this.val$progressHandler));
            }
            // On success the callback is posted even when null; only the failure path checks for
            // null.
            CallbackDispatcher.postCompletionError(this.val$callback, null);
            return;
        }
        // Any failure clears the ready flag so a stale upload cannot be executed.
        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
        if (this.val$callback != null) {
            CallbackDispatcher.postCompletionError(this.val$callback, error);
        }
    }
}
