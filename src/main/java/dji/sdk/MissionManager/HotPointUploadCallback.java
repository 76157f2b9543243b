package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class DJIHotPointMission$1 implements DJIBaseComponent.DJICompletionCallback {
    final DJIHotPointMission this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIHotPointMission$1(DJIHotPointMission this$0, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$progressHandler = djiMissionProgressHandler;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void onResult(DJIError error) {
        // Success marks the mission ready, posts full progress first, then the completion.
        if (error == null) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = true;
            if (this.val$progressHandler != null) {
                CallbackDispatcher.post(new DJIHotPointMission$1$1(this, this.val$progressHandler));
            }
            CallbackDispatcher.postCompletionError(this.val$callback, null);
            return;
        }
        // Failure clears the ready flag and forwards the error when a callback exists.
        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
        if (this.val$callback != null) {
            CallbackDispatcher.postCompletionError(this.val$callback, error);
        }
    }
}
