/*
 * Copies a dynamic-data reply from the shared static dynamicData into mBatteryState and calls the
 * state update callback. Only then does it post the next step, so each static read follows a
 * successful dynamic read.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;

class DynamicDataCallback implements DataCallback {
    final DynamicDataPoller poller;
    private final Runnable next;

    DynamicDataCallback(DynamicDataPoller poller, Runnable runnable) {
        this.poller = poller;
        this.next = runnable;
    }

    @Override
    public void onSuccess(Object model) {
        this.poller.battery.mBatteryState.setFullChargeEnergy(DJIM600SmartBattery.dynamicData.getFullCapacity());
        this.poller.battery.mBatteryState.setCurrentEnergy(DJIM600SmartBattery.dynamicData.getRemainCapacity());
        this.poller.battery.mBatteryState.setCurrentVoltage(DJIM600SmartBattery.dynamicData.getVoltage());
        this.poller.battery.mBatteryState.setCurrentCurrent((short) DJIM600SmartBattery.dynamicData.getCurrent());
        this.poller.battery.mBatteryState.setBatteryEnergyRemainingPercent(DJIM600SmartBattery.dynamicData.getRelativeCapacityPercentage());
        // Temperature is reported in tenths of a degree.
        this.poller.battery.mBatteryState.setBatteryTemperature((int) (DJIM600SmartBattery.dynamicData.getTemperature() / 10.0d));
        if (this.poller.battery.mBatteryStateUpdateCallback != null) {
            this.poller.battery.mBatteryStateUpdateCallback.onResult(this.poller.battery.mBatteryState);
        }
        CallbackDispatcher.post(this.next);
    }

    @Override
    public void onFailure(DataError error) {
    }
}
