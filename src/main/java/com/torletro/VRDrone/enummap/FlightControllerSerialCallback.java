/*
 * Copies the flight controller serial number from an SDK completion callback into the static
 * DroneStatusFragment.flightControllerSerial field; on failure the previous value is left as it
 * was.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FlightControllerSerialCallback implements DJIBaseComponent.DJICompletionCallbackWith<String> {
    final DroneStatusFragment owner;

    FlightControllerSerialCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        setFlightControllerSerial(s);
    }

    public void setFlightControllerSerial(String value) {
        DroneStatusFragment.flightControllerSerial = value;
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
