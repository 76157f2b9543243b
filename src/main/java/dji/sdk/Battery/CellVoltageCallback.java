/*
 * Completes getCellVoltages through CallbackDispatcher. On success it reads the voltages from the
 * request model it was built with and ignores the model argument. It posts one DJIBatteryCell for
 * each leading nonzero voltage. On failure it posts the DataError converted to a battery error.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataSmartBatteryGetPushCellVoltage;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

import java.util.ArrayList;
import java.util.List;

class CellVoltageCallback implements DataCallback {

    /**
     * Outer instance needed to construct the inner DJIBatteryCell objects.
     */
    final DJIM600SmartBattery battery;

    private final DataSmartBatteryGetPushCellVoltage voltage;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    CellVoltageCallback(DJIM600SmartBattery battery, DataSmartBatteryGetPushCellVoltage voltage, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.voltage = voltage;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        int[] voltages = voltage.getVoltages();
        int length = voltages.length;
        // A list is reported when some cell has a voltage; cells are listed up to the first zero.
        for (int vol : voltages) {
            // A nonzero entry only starts the build, because the inner loop begins again at index
            // 0, so {0, 3700} posts an empty list rather than an error.
            if (vol != 0) {
                final List<DJIBattery.DJIBatteryCell> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    int cell = voltages[i];
                    // Stops at the first zero, so {3700, 0, 3800} yields one cell; all zeros give
                    // COMMON_UNKNOWN below.
                    if (cell == 0) {
                        break;
                    }
                    list.add(battery.new DJIBatteryCell(cell));
                }
                CallbackDispatcher.postCompletionWithResult(callback, list);
                // Returning here stops the error below from also being posted.
                return;
            }
        }
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNKNOWN);
    }
}
