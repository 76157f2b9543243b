package dji.sdk.util;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

/** Common answers to completion callbacks. */
public class CallbackUtils {
    /** Tells the callback (if any) that the input was missing or invalid. */
    public static void nullInputCallbackOnResult(DJICompletionCallback callback) {
        // Null input gets COMMON_PARAM_ILLEGAL, the same error as out-of-range input, so the
        // caller cannot tell the two apart.
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
    }
}
