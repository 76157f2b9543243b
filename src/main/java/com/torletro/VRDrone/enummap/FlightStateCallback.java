/*
 * Passes every flight controller system state update to DroneStatusFragment.handleFlightState.
 * Exceptions from the handler are caught and ignored, so none escapes back to the SDK caller.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.FlightController.DJIFlightControllerDelegate;

class FlightStateCallback implements DJIFlightControllerDelegate.FlightControllerUpdateSystemStateCallback {
    final DroneStatusFragment owner;

    FlightStateCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJIFlightControllerDataType.DJIFlightControllerCurrentState flightControllerCurrentState) {
        try {
            this.owner.handleFlightState(flightControllerCurrentState);
        } catch (Exception ignored) {
        }
    }
}
