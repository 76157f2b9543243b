/*
 * Copies the battery version string from an SDK completion callback into the static
 * DroneStatusFragment.batteryVersion field; on failure the previous value is kept.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class BatteryVersionCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    BatteryVersionCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        setBatteryVersion(s);
    }

    public void setBatteryVersion(String value) {
        DroneStatusFragment.batteryVersion = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
