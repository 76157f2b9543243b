/*
 * Pairs a callback with its result, so onSuccess can be called later on whatever thread runs this
 * Runnable.
 */
package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;

/**
 * Delivers a result, which may be null, to its callback.
 */
class CompletionWithResultRunnable<X> implements Runnable {
    private final DJIBaseComponent.DJICompletionCallbackWith<X> callback;
    private final X result;

    CompletionWithResultRunnable(DJIBaseComponent.DJICompletionCallbackWith<X> callback, X result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.result);
    }
}
