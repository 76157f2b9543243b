/*
 * Holds a completion callback and its error so that CallbackDispatcher can deliver onResult on the
 * thread it chooses; postCompletionError checks the callback for null before building this object.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class CompletionRunnable implements Runnable {
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIError error;

    CompletionRunnable(DJIBaseComponent.DJICompletionCallback callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onResult(this.error);
    }
}
