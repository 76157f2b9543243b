package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Stores the result in goHomeBatteryThreshold; on failure the previous threshold is kept.
 */
class FirstIntegerCallback implements DJIBaseComponent.DJICompletionCallbackWith<Integer> {
    final DroneStatusFragment owner;

    FirstIntegerCallback(DroneStatusFragment instance) {
        this.owner = instance;
    }

    @Override
    public void onSuccess(Integer integer) {
        setFirstInteger(integer);
    }

    public void setFirstInteger(Integer value) {
        DroneStatusFragment.goHomeBatteryThreshold = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
