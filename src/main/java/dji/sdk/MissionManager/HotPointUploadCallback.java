/*
 * Completes a hot-point upload, which only enables mission execution. Success sets the manager's
 * ready flag, posts an Upload progress of 1.0 when a handler exists, and reports success. An error
 * clears the flag and is forwarded when a callback is present.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class HotPointUploadCallback implements DJIBaseComponent.DJICompletionCallback {
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    HotPointUploadCallback(DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback) {
        this.progressHandler = progressHandler;
        this.callback = callback;
    }

    @Override
    public void onResult(DJIError error) {
        if (error == null) {
            // This flag is shared by all missions on the manager singleton, so it records the most
            // recent upload of any kind.
            DJIMissionManager.getInstance().isMissionReadyToExecute = true;
            if (this.progressHandler != null) {
                CallbackDispatcher.post(new UploadFinishedProgress(this.progressHandler));
            }
            CallbackDispatcher.postCompletionError(this.callback, null);
            return;
        }
        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, error);
        }
    }
}
