/*
 * Fixes the two results at construction and, when run, passes them to onSuccess in first, second
 * order; TwoParamErrorRunnable is the failure counterpart for the same callback type.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;

/**
 * Delivers two results to their callback.
 */
class TwoParamResultRunnable<X, Y> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> callback;
    private final X first;
    private final Y second;

    TwoParamResultRunnable(DJIBaseComponent.DJICompletionCallbackWithTwoParam<X, Y> callback, X first, Y second) {
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.first, this.second);
    }
}
