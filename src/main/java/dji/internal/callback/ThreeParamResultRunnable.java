/*
 * Fixes the three results at construction and, when run, passes them to onSuccess in the same
 * first, second, third order; ThreeParamErrorRunnable is the failure counterpart for the same
 * callback type.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;

/**
 * Delivers three results to their callback.
 */
class ThreeParamResultRunnable<X, Y, Z> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> callback;
    private final X first;
    private final Y second;
    private final Z third;

    ThreeParamResultRunnable(DJIBaseComponent.DJICompletionCallbackWithThreeParam<X, Y, Z> callback, X first, Y second, Z third) {
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.first, this.second, this.third);
    }
}
