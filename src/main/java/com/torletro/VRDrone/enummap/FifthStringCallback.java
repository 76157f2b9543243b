package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Stores the result in batterySerial; on failure the previous value is kept.
 */
class FifthStringCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    FifthStringCallback(DroneStatusFragment instance) {
        this.owner = instance;
    }

    @Override
    public void onSuccess(String s) {
        setFifthString(s);
    }

    public void setFifthString(String value) {
        DroneStatusFragment.batterySerial = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
