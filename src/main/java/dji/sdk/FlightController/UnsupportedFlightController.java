/*
 * Fallback flight controller in which every command and query method answers at once with
 * FLIGHT_CONTROLLER_UNSUPPORT, posted through CallbackDispatcher and only when a callback was
 * given, and every capability check returns false. Arguments are never read, so no value is
 * validated, and getters deliver only the error, never a result. Because exitNavigationMode also
 * fails, a stop chain through StopIocCallback ends with this error.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

public class UnsupportedFlightController extends FlightControllerBase {
    public UnsupportedFlightController() {
        // Both support flags are still set true; the unsupported state shows only in each call's
        // error.
        this.mSupportsCommands = true;
        this.mSupportsStatus = true;
        this.mFlightLimitation = new FlightLimitation();
    }

    @Override
    public void takeOff(DJIBaseComponent.DJICompletionCallback callback) {
        // With a null callback the call has no effect at all; nothing is sent to the aircraft in
        // either case.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void cancelTakeOff(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void autoLanding(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void cancelAutoLanding(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void turnOnMotors(DJIBaseComponent.DJICompletionCallback callback) {
        // Motor commands are refused like the others; nothing is sent to the aircraft.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void turnOffMotors(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void goHome(DJIBaseComponent.DJICompletionCallback callback) {
        // goHome and cancelGoHome send nothing to the aircraft; both post the unsupported error.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void cancelGoHome(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setHomeLocation(DJIFlightControllerDataType.DJILocationCoordinate2D homeLocation, DJIBaseComponent.DJICompletionCallback callback) {
        // homeLocation is not inspected, so a null or out-of-range coordinate gets the same
        // unsupported error.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setHomeLocationUsingAircraftCurrentLocation(DJIBaseComponent.DJICompletionCallback callback) {
        // No current position is read; the request is refused without a location lookup.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void getHomeLocation(DJIBaseComponent.DJICompletionCallbackWith<DJIFlightControllerDataType.DJILocationCoordinate2D> callback) {
        // Getters use postCompletionWithError, so the callback gets an error and no coordinate
        // value.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setGoHomeAltitude(float altitude, DJIBaseComponent.DJICompletionCallback callback) {
        // altitude is ignored; any value, for example 0 or a negative number, yields the same
        // error.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void getGoHomeAltitude(DJIBaseComponent.DJICompletionCallbackWith<Float> callback) {
        // The callback gets only the error, so no altitude Float is ever delivered.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void lockCourseUsingCurrentDirection(DJIBaseComponent.DJICompletionCallback callback) {
        // Refused without reading the aircraft's current direction.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    protected void enterNavigationMode(DJIBaseComponent.DJICompletionCallback callback) {
        // Callers that chain on this protected step receive the unsupported error as the step's
        // result.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    protected void exitNavigationMode(DJIBaseComponent.DJICompletionCallback callback) {
        // StopIocCallback calls this after a successful stop reply; ResultForwardingCallback then
        // relays FLIGHT_CONTROLLER_UNSUPPORT to the caller.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public boolean isOnboardSDKDeviceAvailable() {
        // Always false, matching the unsupported error from sendDataToOnboardSDKDevice.
        return false;
    }

    @Override
    public void sendDataToOnboardSDKDevice(byte[] data, DJIBaseComponent.DJICompletionCallback callback) {
        // data is not read; its length and contents make no difference.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void getGoHomeBatteryThreshold(DJIBaseComponent.DJICompletionCallbackWith<Integer> callback) {
        // No threshold value is produced; only the error reaches the callback.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setGoHomeBatteryThreshold(int batteryThreshold, DJIBaseComponent.DJICompletionCallback callback) {
        // batteryThreshold is not range-checked; for example, 150 or -1 gives the same error.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void getLandImmediatelyBatteryThreshold(DJIBaseComponent.DJICompletionCallbackWith<Integer> callback) {
        // Like the go-home threshold getter, this delivers an error and no Integer.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setLandImmediatelyBatteryThreshold(int batteryThreshold, DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public void setFlightOrientationMode(DJIFlightControllerDataType.DJIFlightOrientationMode flightOrientationMode, DJIBaseComponent.DJICompletionCallback callback) {
        // This override does not start the FlightOrientationModeCallback chain, and the mode is
        // ignored.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public boolean isVirtualStickControlModeAvailable() {
        // Always false; sendVirtualStickFlightControlData reports the unsupported error as well.
        return false;
    }

    @Override
    public void sendVirtualStickFlightControlData(DJIFlightControllerDataType.DJIVirtualStickFlightControlData controlData, DJIBaseComponent.DJICompletionCallback callback) {
        // controlData is ignored, including null; every stick packet gets the unsupported error.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
        }
    }

    @Override
    public boolean isLandingGearMovable() {
        // Always false for this fallback controller.
        return false;
    }
}
