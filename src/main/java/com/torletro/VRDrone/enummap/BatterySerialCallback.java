/*
 * Copies the battery serial number from an SDK completion callback into the static
 * DroneStatusFragment.batterySerial field; on failure nothing changes and the old value remains.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class BatterySerialCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    BatterySerialCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        setBatterySerial(s);
    }

    public void setBatterySerial(String value) {
        DroneStatusFragment.batterySerial = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
