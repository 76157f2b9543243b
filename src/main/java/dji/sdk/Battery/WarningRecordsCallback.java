/*
 * Completes getWarningInformationRecords. On success it reads the history array from the request
 * model and logs whether it is null and its length. It then decodes each long, in array order,
 * into one warning record using the same bit layout as the live status. On failure it posts the
 * converted DataError.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataSmartBatteryGetHistory;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

import java.util.ArrayList;
import java.util.List;

class WarningRecordsCallback implements DataCallback {

    /**
     * Outer instance needed to construct the inner DJIBatteryWarningInformation objects.
     */
    final DJIM600SmartBattery battery;

    private final DataSmartBatteryGetHistory history;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    WarningRecordsCallback(DJIM600SmartBattery battery, DataSmartBatteryGetHistory history, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        long[] records = history.getHistory();
        // The records come from the history model passed in, not from the model argument.
        DJILogHelper.getInstance().LOGD(DJIM600SmartBattery.logTag, "history is null " + (records == null));
        final List<DJIBattery.DJIBatteryWarningInformation> list = new ArrayList<>();
        if (records != null) {
            DJILogHelper.getInstance().LOGD(DJIM600SmartBattery.logTag, "history length " + records.length);
        }
        // A null or empty history posts an empty list.
        if (records != null && records.length > 0) {
            // One record is added per entry, so the list size equals records.length; for example
            // 0x41 sets the first and fourth flags.
            for (int i = 0; i < records.length; i++) {
                // Bits 0x1, 0x4, 0x10, 0x40 are flags; 0x200000 clear gives true; masked fields
                // 0xF80 and 0x1F000 are shifted down, e.g. 0x180 gives 3.
                list.add(battery.new DJIBatteryWarningInformation((1 & records[i]) == 1, (4 & records[i]) == 4, (16 & records[i]) == 16, (64 & records[i]) == 64, (2097152 & records[i]) == 0, (short) ((3968 & records[i]) >> 7), (short) ((126976 & records[i]) >> 12)));
            }
        }
        // Success always completes with a list and never with an error.
        CallbackDispatcher.postCompletionWithResult(callback, list);
    }
}
