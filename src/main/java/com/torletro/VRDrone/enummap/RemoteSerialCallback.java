/*
 * Copies the remote controller serial number from an SDK completion callback into the static
 * DroneStatusFragment.remoteSerial field; on failure the old value remains.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class RemoteSerialCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    RemoteSerialCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        setRemoteSerial(s);
    }

    public void setRemoteSerial(String value) {
        DroneStatusFragment.remoteSerial = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
