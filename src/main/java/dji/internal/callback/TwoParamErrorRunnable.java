/*
 * Carries a failure to a completion callback that would otherwise receive two results; when run,
 * only the stored error reaches onFailure and neither X nor Y is supplied.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Delivers a failure to a callback that expects two results.
 */
class TwoParamErrorRunnable<X, Y> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> callback;
    private final DJIError error;

    TwoParamErrorRunnable(DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onFailure(this.error);
    }
}
