/*
 * Models a movable landing gear: six public commands each map to one flight controller function
 * code sent through sendCommand, and three getters return the mode, status and self-adaptive flag
 * cached from aircraft pushes. These cached fields start as Unknown and false and change only
 * through the package-private setters, which FlightControllerBase calls on each deform-status
 * push. A command's success therefore means the controller accepted it, not that the gear has
 * finished moving. Raw codes are mapped with find, which falls back to Unknown.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

/**
 * A movable landing gear. Commands go to the flight controller; mode, status and the self-adaptive
 * flag are what the aircraft last pushed, recorded by the flight controller.
 */
public class DJILandingGear {

    public enum DJILandingGearMode {
        Normal(0),
        Transport(1),
        Auto(2),
        Unknown(255);

        private final int data;

        DJILandingGearMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * Returns the constant whose code equals value; an unmatched code, say 9, becomes Unknown.
         */
        public static DJILandingGearMode find(int value) {
            for (DJILandingGearMode mode : values()) {
                if (mode.data == value) {
                    return mode;
                }
            }
            return Unknown;
        }
    }

    public enum DJILandingGearStatus {
        Deployed(0),
        Retracted(1),
        Deploying(2),
        Retracting(3),
        Stopped(4),
        Unknown(255);

        private final int data;

        DJILandingGearStatus(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * Codes 0 to 4 map to the five gear positions; any other code, for example 7, gives
         * Unknown.
         */
        public static DJILandingGearStatus find(int value) {
            for (DJILandingGearStatus status : values()) {
                if (status.data == value) {
                    return status;
                }
            }
            return Unknown;
        }
    }

    /**
     * Stays Unknown until the first deform push arrives.
     */
    private DJILandingGearMode landingGearMode = DJILandingGearMode.Unknown;
    private DJILandingGearStatus landingGearStatus = DJILandingGearStatus.Unknown;
    /**
     * False until a deform push reports protection on.
     */
    private boolean selfAdaptiveLandingGearOn;

    public DJILandingGearMode getLandingGearMode() {
        return landingGearMode;
    }

    public DJILandingGearStatus getLandingGearStatus() {
        return landingGearStatus;
    }

    public boolean isSelfAdaptiveLandingGearOn() {
        return selfAdaptiveLandingGearOn;
    }

    public void turnOnAutoLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.AUTO_LANDING_GEAR_ON, callback);
    }

    public void turnOffAutoLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.AUTO_LANDING_GEAR_OFF, callback);
    }

    public void deployLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.LANDING_GEAR_DOWN, callback);
    }

    public void retractLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.LANDING_GEAR_UP, callback);
    }

    public void enterTransportMode(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.ENTER_TRANSPORT_MODE, callback);
    }

    public void exitTransportMode(DJIBaseComponent.DJICompletionCallback callback) {
        sendCommand(DataFlycFunctionControl.FLYC_COMMAND.EXIT_TRANSPORT_MODE, callback);
    }

    /**
     * Package-private, so only the flight controller's push handling writes the cached values;
     * each setter stores its value as given.
     */
    void setDJILandingGearMode(DJILandingGearMode landingGearMode) {
        this.landingGearMode = landingGearMode;
    }

    void setDJILandingGearStatus(DJILandingGearStatus landingGearStatus) {
        this.landingGearStatus = landingGearStatus;
    }

    void setIsSelfAdaptiveLandingGearOn(boolean isSALGOn) {
        this.selfAdaptiveLandingGearOn = isSALGOn;
    }

    /**
     * Uses the shared DataFlycFunctionControl instance, setting the command on it immediately
     * before start. On success the callback gets a null error; on failure the DataError is
     * converted through DJIFlightControllerError.getDJIError.
     */
    private void sendCommand(DataFlycFunctionControl.FLYC_COMMAND command, final DJIBaseComponent.DJICompletionCallback callback) {
        DataFlycFunctionControl.getInstance().setCommand(command).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }
}
