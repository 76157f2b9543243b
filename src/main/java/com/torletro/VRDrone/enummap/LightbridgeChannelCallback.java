package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Stores the Lightbridge channel; on failure it is set to -1, which no real channel has.
 */
class LightbridgeChannelCallback implements DJIBaseComponent.DJICompletionCallbackWith<Integer> {
    final DroneStatusFragment owner;

    LightbridgeChannelCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer integer) {
        // This is unboxed into an int field, so a null Integer here would throw
        // NullPointerException.
        setChannel(integer);
    }

    public void setChannel(Integer channel) {
        DroneStatusFragment.lightbridgeChannel = channel;
    }

    @Override
    public void onFailure(DJIError djiError) {
        // Unlike the other readers, a failure here overwrites the previous channel instead of
        // keeping it.
        DroneStatusFragment.lightbridgeChannel = -1;
    }
}
