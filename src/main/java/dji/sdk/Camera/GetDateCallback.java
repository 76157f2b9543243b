/*
 * Reads a month count from the given getter after a successful request and posts it as two
 * Integers, a year and a zero-based month, through the two-parameter result path. A failure is
 * converted by DJICameraError.getDJIError and posted on the two-parameter error path.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetDateCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWithTwoParam callback;
    private final DataBaseCameraGetting getter;

    GetDateCallback(CameraController cameraController, DataBaseCameraGetting dataGetDateCallback, DJIBaseComponent.DJICompletionCallbackWithTwoParam dJICompletionCallbackWithTwoParam) {
        this.controller = cameraController;
        this.getter = dataGetDateCallback;
        this.callback = dJICompletionCallbackWithTwoParam;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postTwoParamError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // The value counts months; split it into a year and a zero-based month
        int value = this.getter.getValue();
        // Adding one, dividing and then stepping back gives the same result as value / 12 and
        // value % 12 for non-negative values. For example, 23 gives 24 % 12 = 0 and 24 / 12 = 2,
        // so the else branch sets month 11 and year 1.
        int month = (value + 1) % 12;
        int year = (value + 1) / 12;
        if (month > 0) {
            month--;
        } else {
            month = 11;
            year--;
        }
        CallbackDispatcher.postTwoParamResult(this.callback, Integer.valueOf(year), Integer.valueOf(month));
    }
}
