/*
 * Completion callback for an enable-execution step. On success it marks the shared mission manager
 * ready, posts a full Upload progress report when a handler was given, and reports success to the
 * caller. On error it clears the ready flag and forwards the error when a callback exists.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FollowMeUploadCallback implements DJIBaseComponent.DJICompletionCallback {
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    FollowMeUploadCallback(DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback) {
        this.progressHandler = progressHandler;
        this.callback = callback;
    }

    @Override
    public void onResult(DJIError error) {
        if (error == null) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = true;
            if (this.progressHandler != null) {
                CallbackDispatcher.post(new UploadFinishedProgress(this.progressHandler));
            }
            CallbackDispatcher.postCompletionError(this.callback, null);
            return;
        }
        // Any error leaves the mission not ready, even if an earlier upload had set the flag.
        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, error);
        }
    }
}
