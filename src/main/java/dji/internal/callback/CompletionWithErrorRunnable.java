/*
 * Carries a callback and the error meant for it, so the failure can be delivered later through
 * onFailure, on whatever thread runs this Runnable.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Delivers a failure to a callback that expects a result.
 */
class CompletionWithErrorRunnable<X> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWith<X> callback;
    private final DJIError error;

    CompletionWithErrorRunnable(DJIBaseComponent.DJICompletionCallbackWith<X> callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onFailure(this.error);
    }
}
