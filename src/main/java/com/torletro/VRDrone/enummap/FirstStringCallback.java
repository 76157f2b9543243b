package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Stores the result in remoteSerial; on failure the previous value is kept.
 */
class FirstStringCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    FirstStringCallback(DroneStatusFragment instance) {
        this.owner = instance;
    }

    @Override
    public void onSuccess(String s) {
        setFirstString(s);
    }

    public void setFirstString(String value) {
        DroneStatusFragment.remoteSerial = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
