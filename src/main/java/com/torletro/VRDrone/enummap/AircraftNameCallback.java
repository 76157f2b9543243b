/*
 * Copies the aircraft name from an SDK completion callback into the static
 * DroneStatusFragment.aircraftName field; on failure the previous value stays.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class AircraftNameCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    AircraftNameCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        setAircraftName(s);
    }

    public void setAircraftName(String value) {
        DroneStatusFragment.aircraftName = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
