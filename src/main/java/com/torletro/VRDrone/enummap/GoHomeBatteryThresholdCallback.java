/*
 * Copies the go-home battery threshold from an SDK completion callback into the static
 * DroneStatusFragment.goHomeBatteryThreshold field; on failure the previous value is left
 * unchanged.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GoHomeBatteryThresholdCallback implements DJIBaseComponent.DJICompletionCallbackWith<Integer> {
    final DroneStatusFragment owner;

    GoHomeBatteryThresholdCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer integer) {
        setGoHomeBatteryThreshold(integer);
    }

    public void setGoHomeBatteryThreshold(Integer value) {
        DroneStatusFragment.goHomeBatteryThreshold = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
