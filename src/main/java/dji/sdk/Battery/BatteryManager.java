/*
 * Variant whose self-discharge methods skip the 1..10 day check and the Litchi branch of
 * AircraftBattery, and always go through the shared selfDischarge request.
 */
package dji.sdk.Battery;

import dji.sdk.base.DJIBaseComponent;

public class BatteryManager extends AircraftBattery {
    @Override
    public void setSelfDischargeDay(short day, DJIBaseComponent.DJICompletionCallback callback) {
        this.selfDischarge.setDays(day).setFlag(false).start(new PlainSetSelfDischargeCallback(this, callback));
    }

    @Override
    public void getSelfDischargeDay(DJIBaseComponent.DJICompletionCallbackWith<Short> callback) {
        this.selfDischarge.setFlag(true).setDays(0).start(new GetDayCallback(this, callback));
    }
}
