/*
 * Battery variant that uses a fresh self-discharge request with encryption 0 for every product
 * type.
 */
package dji.sdk.Battery;

import dji.midware.data.model.P3.DataCenterGetSelfDischarge;
import dji.midware.data.model.P3.DataCenterSetSelfDischarge;
import dji.sdk.base.DJIBaseComponent;

public class SelfDischargeAircraftBattery extends AircraftBattery {
    public SelfDischargeAircraftBattery() {
    }

    @Override
    public void setSelfDischargeDay(short day, DJIBaseComponent.DJICompletionCallback callback) {
        // Unlike AircraftBattery, no 1..10 range check is made before sending.
        DataCenterSetSelfDischarge setter = new DataCenterSetSelfDischarge();
        setter.setEncrypt(0);
        setter.setDays(day).start(new UnencryptedSetSelfDischargeCallback(this, callback));
    }

    @Override
    public void getSelfDischargeDay(DJIBaseComponent.DJICompletionCallbackWith<Short> callback) {
        DataCenterGetSelfDischarge getter = new DataCenterGetSelfDischarge();
        getter.setEncrypt(0);
        // The getter is passed along so the callback reads the day from this same request.
        getter.start(new UnencryptedGetSelfDischargeCallback(this, getter, callback));
    }
}
