/*
 * Copies the landing battery threshold from an SDK completion callback into the static
 * DroneStatusFragment.landBatteryThreshold field; on failure the previous value is left unchanged.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class LandBatteryThresholdCallback implements DJIBaseComponent.DJICompletionCallbackWith<Integer> {
    final DroneStatusFragment owner;

    LandBatteryThresholdCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer integer) {
        setLandBatteryThreshold(integer);
    }

    public void setLandBatteryThreshold(Integer value) {
        DroneStatusFragment.landBatteryThreshold = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
