/*
 * Turns the reply to a user parameter read into the caller's result. On success it takes the value
 * stored under the key's lookup key in ParamInfoManager, converts it to an Integer and posts it.
 * On failure it posts the reply's error mapped to a gimbal error.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.ParamInfoManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Once the user parameter has been read, answers with its value from the parameter cache.
 */
class ParamGetCallback implements DataCallback {
    final AircraftGimbal gimbal;
    private final AircraftGimbal.GimbalParamKey key;
    private final DJIBaseComponent.DJICompletionCallbackWith<Integer> callback;

    ParamGetCallback(AircraftGimbal gimbal, AircraftGimbal.GimbalParamKey key, DJIBaseComponent.DJICompletionCallbackWith<Integer> callback) {
        this.gimbal = gimbal;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The reply model is ignored, so the cache must already hold the new value when onSuccess
        // runs; the value is narrowed with intValue().
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(ParamInfoManager.read(this.key.getLookupKey()).value.intValue()));
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIGimbalError.getDJIError(error));
    }
}
