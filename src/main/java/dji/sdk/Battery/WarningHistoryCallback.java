/*
 * Turns the battery warning history into one DJIBatteryWarningInformation per entry and posts the
 * list; failures are mapped through DJIError.
 */
package dji.sdk.Battery;

import dji.log.DJILogHelper;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCenterGetBatteryHistory;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import java.util.ArrayList;

class WarningHistoryCallback implements DataCallback {
    final AircraftBattery battery;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    WarningHistoryCallback(AircraftBattery battery, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The entries are read from the shared history request, not from the model argument.
        int[] list = DataCenterGetBatteryHistory.getInstance().getHistory();
        DJILogHelper.getInstance().LOGD("DJIAircraftBattery", "history is null " + (list == null));
        ArrayList<DJIBattery.DJIBatteryWarningInformation> warnings = new ArrayList();
        if (list != null) {
            DJILogHelper.getInstance().LOGD("DJIAircraftBattery", "history length " + list.length);
        }
        // A null or empty history ends here with an empty list.
        if (list == null || list.length <= 0) {
            CallbackDispatcher.postCompletionWithResult(this.callback, warnings);
            return;
        }
        // Each entry is a status bit field; cell indices sit in 3-bit fields at bits 7 and 10
        for (int i = 0; i < list.length; i++) {
            // this.battery.new is needed because the warning type is an inner class of DJIBattery.
            // Bits 0, 2, 4, 6 and 17 become the five flags, in the argument order that
            // getCurrentWarningInformation uses. An entry of 3329 gives true for bit 0 and false
            // for the other flags, an under-voltage index of (3329 >> 7) & 7 = 2 and a damaged
            // index of (3329 >> 10) & 7 = 3.
            warnings.add(this.battery.new DJIBatteryWarningInformation((list[i] & 1) == 1, (list[i] & 4) == 4, (list[i] & 16) == 16, (list[i] & 64) == 64, (131072 & list[i]) == 131072, (short) ((list[i] >> 7) & 7), (short) ((list[i] >> 10) & 7)));
        }
        CallbackDispatcher.postCompletionWithResult(this.callback, warnings);
    }

    @Override
    public void onFailure(DataError ex) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(ex));
        }
    }
}
