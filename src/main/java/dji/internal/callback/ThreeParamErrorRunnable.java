/*
 * Carries a failure to a completion callback that would otherwise receive three results; when run,
 * only the stored error reaches onFailure, and no X, Y or Z value is supplied.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Delivers a failure to a callback that expects three results.
 */
class ThreeParamErrorRunnable<X, Y, Z> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> callback;
    private final DJIError error;

    ThreeParamErrorRunnable(DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onFailure(this.error);
    }
}
