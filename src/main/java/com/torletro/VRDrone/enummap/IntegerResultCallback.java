package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * On failure the count is set to -1, which is distinguishable from any real sample count.
 */
class IntegerResultCallback implements DJIBaseComponent.DJICompletionCallbackWith<Integer> {
    final DroneStatusFragment owner;

    IntegerResultCallback(DroneStatusFragment instance) {
        this.owner = instance;
    }

    @Override
    public void onSuccess(Integer integer) {
        setValue(integer);
    }

    public void setValue(Integer count) {
        DroneStatusFragment.signalSampleCount = count;
    }

    @Override
    public void onFailure(DJIError djiError) {
        DroneStatusFragment.signalSampleCount = -1;
    }
}
