/*
 * Handles the reply to the aggregator's dynamic-data request by copying it into
 * BatteryAggregator.dynamicState, from which updateState takes the values in the next phase.
 */
package dji.sdk.Battery;

import android.util.Log;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;

class DynamicInfoCallback implements DataCallback {
    DynamicInfoCallback() {
    }

    @Override
    public void onSuccess(Object model) {
        BatteryAggregator.dynamicState.setCurrentVoltage(BatteryAggregator.dynamicData.getVoltage());
        BatteryAggregator.dynamicState.setCurrentCurrent(BatteryAggregator.dynamicData.getCurrent());
        BatteryAggregator.dynamicState.setFullChargeEnergy(BatteryAggregator.dynamicData.getFullCapacity());
        BatteryAggregator.dynamicState.setCurrentEnergy(BatteryAggregator.dynamicData.getRemainCapacity());
        BatteryAggregator.dynamicState.setEnergyRemainingPercent(BatteryAggregator.dynamicData.getRelativeCapacityPercentage());
        // Integer division by 10 drops the fraction, so a raw 356 becomes 35.
        BatteryAggregator.dynamicState.setHighestBatteryTemperature(BatteryAggregator.dynamicData.getTemperature() / 10);
    }

    @Override
    public void onFailure(DataError ex) {
        // On failure only a log line is written, and dynamicState keeps the previous cycle's
        // values.
        Log.i("DJIBatteryAggregation", "update dynamic info failed");
    }
}
