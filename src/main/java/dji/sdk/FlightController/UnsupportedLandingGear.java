package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Landing gear whose movement and transport-mode commands always fail with COMMON_UNSUPPORTED,
 * while the state getters and setters keep the base behaviour.
 */
public class UnsupportedLandingGear extends DJILandingGear {

    /**
     * Get the Landing Gear Mode
     * @return Landing Gear Mode
     */
    @Override
    public DJILandingGearMode getLandingGearMode() {
        // Delegates unchanged. Only the movement and transport-mode commands differ from the base
        // gear.
        return super.getLandingGearMode();
    }

    /**
     * Get the Landing Gear Status
     * @return Landing Gear Status
     */
    @Override
    public DJILandingGearStatus getLandingGearStatus() {
        return super.getLandingGearStatus();
    }

    /**
     * Check if Self Adaptive Landing Gear is turned on or not
     * @return Whether Self Adaptive Landing Gear is turned on
     */
    @Override
    public boolean isSelfAdaptiveLandingGearOn() {
        return super.isSelfAdaptiveLandingGearOn();
    }

    /**
     * Turn on Auto Landing Gear
     * @param callback callback whether turning on Auto Landing Gear succeed or not
     */
    @Override
    public void turnOnAutoLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        super.turnOnAutoLandingGear(callback);
    }

    /**
     * Turn off Auto Landing Gear
     * @param callback callback whether turning off Auto Landing Gear succeed or not
     */
    @Override
    public void turnOffAutoLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        super.turnOffAutoLandingGear(callback);
    }

    /**
     * Deploying the Landing Gear is not supported
     * @param callback receives an unsupported error
     */
    @Override
    public void deployLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        // The error goes through CallbackDispatcher rather than a direct call to the callback, and
        // no command is sent to the aircraft.
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /**
     * Retracting the Landing Gear is not supported
     * @param callback receives an unsupported error
     */
    @Override
    public void retractLandingGear(DJIBaseComponent.DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /**
     * Entering Transport Mode is not supported
     * @param callback receives an unsupported error
     */
    @Override
    public void enterTransportMode(DJIBaseComponent.DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /**
     * Exiting Transport Mode is not supported
     * @param callback receives an unsupported error
     */
    @Override
    public void exitTransportMode(DJIBaseComponent.DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /**
     * Set the Landing Gear Mode to certain value
     * @param landingGearMode LandingGearMode we wish to set to
     */
    @Override
    void setDJILandingGearMode(DJILandingGearMode landingGearMode) {
        // These package-private setters let the flight controller record gear state. Each override
        // passes the value on unchanged.
        super.setDJILandingGearMode(landingGearMode);
    }

    /**
     * Set the Landing Gear Status
     * @param landingGearStatus LandingGearStatus we wish to set to
     */
    @Override
    void setDJILandingGearStatus(DJILandingGearStatus landingGearStatus) {
        super.setDJILandingGearStatus(landingGearStatus);
    }

    /**
     * Set the Self Adaptive Landing Gear Status we wish to set to
     * @param isSALGOn value we wish to set to
     */
    @Override
    void setIsSelfAdaptiveLandingGearOn(boolean isSALGOn) {
        super.setIsSelfAdaptiveLandingGearOn(isSALGOn);
    }
}
