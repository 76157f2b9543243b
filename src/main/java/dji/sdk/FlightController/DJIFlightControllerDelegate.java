/*
 * Groups the listener interfaces through which a flight controller passes on what the aircraft
 * pushes: its current state, IMU state, errors, raw bytes from an external device and no-fly-zone
 * state. Each has a single method, so a lambda or an anonymous class can serve as the listener.
 */
package dji.sdk.FlightController;

import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFCAircraftError;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerCurrentState;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIIMUState;
import dji.sdk.FlightController.DJINoFlyZoneModel.DJINoFlyZoneState;

/**
 * The callbacks a flight controller calls with what the aircraft pushes.
 */
public class DJIFlightControllerDelegate {

    public interface FlightControllerUpdateSystemStateCallback {
        void onResult(DJIFlightControllerCurrentState state);
    }

    public interface FlightControllerIMUStateChangedCallback {
        void onStateUpdate(DJIIMUState state);
    }

    public interface FlightControllerEncounterErrorCallback {
        void onResult(DJIFCAircraftError error);
    }

    public interface FlightControllerReceivedDataFromExternalDeviceCallback {
        void onResult(byte[] data);
    }

    public interface ReceivedNoFlyZoneFromFlightControllerCallback {
        void onReceivingNoFlyZone(DJINoFlyZoneState state);
    }
}
