/*
 * Abstract base for a flight controller component: subclasses implement the aircraft commands,
 * while this class keeps the virtual stick control modes, sub-component references and registered
 * callbacks. Virtual stick data is range-checked against the current vertical, roll/pitch and yaw
 * modes, then written into the shared DataFlycJoystick command and sent; the same modes are packed
 * into that command's flag byte. Serial number reads go through the DataFlycActiveStatus
 * singleton. No-fly-zone events reach the registered receiver through a NoFlyZoneManager that is
 * created lazily.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycActiveStatus;
import dji.midware.data.model.P3.DataFlycJoystick;
import dji.midware.data.model.base.DataModelBase;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerCurrentState;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightFailsafeOperation;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightOrientationMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJILocationCoordinate2D;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickFlightControlData;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickFlightCoordinateSystem;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIVirtualStickYawControlMode;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerEncounterErrorCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerIMUStateChangedCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerReceivedDataFromExternalDeviceCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerUpdateSystemStateCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.ReceivedNoFlyZoneFromFlightControllerCallback;
import dji.sdk.FlightController.DJINoFlyZoneModel.DJINoFlyZoneState;
import dji.sdk.FlightController.Rtk.DJIRtk;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

public abstract class DJIFlightController extends DJIBaseComponent {
    private static final String TAG = "DJIFlightController";
    /**
     * Sub-component references that this class only hands out through getters; nothing here
     * assigns them, so they stay null unless a subclass sets them.
     */
    protected DJICompass mCompass;
    /**
     * Written through the package-private setCurrentState and returned as is by getCurrentState.
     */
    protected DJIFlightControllerCurrentState mCurrentState;
    protected FlightControllerEncounterErrorCallback mErrorCallBack;
    protected DJIFlightLimitation mFlightLimitation;
    protected FlightControllerIMUStateChangedCallback mImuStateChangedCallback;
    protected DJIIntelligentFlightAssistant mIntelligentFlightAssistant;
    protected DJILandingGear mLandingGear;
    protected NoFlyZoneManager mNoFlyZoneManager;
    /**
     * The external-device and system-state callbacks are only stored by their setters; nothing in
     * this class invokes them.
     */
    protected FlightControllerReceivedDataFromExternalDeviceCallback mReceiveExternalDeviceDataCallback;
    /**
     * Read by the no-fly-zone listener each time an event arrives, not captured when the listener
     * is installed.
     */
    protected ReceivedNoFlyZoneFromFlightControllerCallback mReceivedNoFlyZoneFromFlightControllerCallback;
    protected DJIRtk mRtk;
    protected FlightControllerUpdateSystemStateCallback mUpdateSystemStateCallback;
    protected DJISimulator simulator;
    /**
     * Becomes bit 0 of the joystick flag byte.
     */
    protected boolean virtualStickAdvancedModeEnabled;
    /**
     * Serves both getHorizontalCoordinateSystem and getRollPitchCoordinateSystem, and is packed
     * into the flag byte at a shift of 1.
     */
    protected DJIVirtualStickFlightCoordinateSystem rollPitchCoordinateSystem;
    /**
     * The three mode fields decide which range checks sendVirtualStickFlightControlData applies,
     * and are packed into the flag byte at shifts of 6, 4 and 3.
     */
    protected DJIVirtualStickRollPitchControlMode rollPitchControlMode;
    protected DJIVirtualStickVerticalControlMode verticalControlMode;
    protected DJIVirtualStickYawControlMode yawControlMode;

    public abstract void autoLanding(DJICompletionCallback callback);

    public abstract boolean canTakeOff();

    public abstract void cancelAutoLanding(DJICompletionCallback callback);

    public abstract void cancelGoHome(DJICompletionCallback callback);

    public abstract void cancelTakeOff(DJICompletionCallback callback);

    public abstract void disableVirtualStickControlMode(DJICompletionCallback callback);

    public abstract void enableVirtualStickControlMode(DJICompletionCallback callback);

    protected abstract void enterNavigationMode(DJICompletionCallback callback);

    protected abstract void exitNavigationMode(DJICompletionCallback callback);

    public abstract void getFlightFailsafeOperation(DJICompletionCallbackWith<DJIFlightFailsafeOperation> callback);

    public abstract void getGoHomeAltitude(DJICompletionCallbackWith<Float> callback);

    public abstract void getGoHomeBatteryThreshold(DJICompletionCallbackWith<Integer> callback);

    public abstract void getHomeLocation(DJICompletionCallbackWith<DJILocationCoordinate2D> callback);

    public abstract void getLEDsEnabled(DJICompletionCallbackWith<Boolean> callback);

    public abstract void getLandImmediatelyBatteryThreshold(DJICompletionCallbackWith<Integer> callback);

    public abstract int getNumberOfIMUs();

    public abstract void goHome(DJICompletionCallback callback);

    public abstract boolean isLandingGearMovable();

    public abstract boolean isOnboardSDKDeviceAvailable();

    public abstract boolean isVirtualStickControlModeAvailable();

    public abstract void lockCourseUsingCurrentDirection(DJICompletionCallback callback);

    public abstract void sendDataToOnboardSDKDevice(byte[] data, DJICompletionCallback callback);

    public abstract void setFlightFailsafeOperation(DJIFlightFailsafeOperation operation, DJICompletionCallback callback);

    public abstract void setFlightOrientationMode(DJIFlightOrientationMode orientationMode, DJICompletionCallback callback);

    public abstract void setGoHomeAltitude(float altitude, DJICompletionCallback callback);

    public abstract void setGoHomeBatteryThreshold(int threshold, DJICompletionCallback callback);

    public abstract void setHomeLocation(DJILocationCoordinate2D location, DJICompletionCallback callback);

    public abstract void setHomeLocationUsingAircraftCurrentLocation(DJICompletionCallback callback);

    public abstract void setLEDsEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void setLandImmediatelyBatteryThreshold(int threshold, DJICompletionCallback callback);

    public abstract void setOnIMUStateChangedCallback(FlightControllerIMUStateChangedCallback callback);

    public abstract void startIMUCalibration(int imuIndex, DJICompletionCallback callback);

    public abstract void startIMUCalibration(DJICompletionCallback callback);

    public abstract void takeOff(DJICompletionCallback callback);

    public abstract void turnOffMotors(DJICompletionCallback callback);

    public abstract void turnOnMotors(DJICompletionCallback callback);

    /**
     * With these defaults, a send accepts throttle from 0 to 500, pitch and roll within ±30 and
     * yaw within ±180, in the ground frame with advanced mode off.
     */
    public DJIFlightController() {
        this.verticalControlMode = DJIVirtualStickVerticalControlMode.Position;
        this.rollPitchControlMode = DJIVirtualStickRollPitchControlMode.Angle;
        this.yawControlMode = DJIVirtualStickYawControlMode.Angle;
        this.virtualStickAdvancedModeEnabled = false;
        this.rollPitchCoordinateSystem = DJIVirtualStickFlightCoordinateSystem.Ground;
        getCompletionCallbackHashMap();
    }

    public void destroy() {
    }

    public DJICompass getCompass() {
        return this.mCompass;
    }

    public DJIFlightLimitation getFlightLimitation() {
        return this.mFlightLimitation;
    }

    public DJILandingGear getLandingGear() {
        return this.mLandingGear;
    }

    public DJIIntelligentFlightAssistant getIntelligentFlightAssistant() {
        return this.mIntelligentFlightAssistant;
    }

    public String getFlightControllerVersion() {
        return "";
    }

    /**
     * With a null callback no request is sent at all. On success the serial number is read back
     * from the DataFlycActiveStatus singleton rather than from the onSuccess argument, so it
     * reflects whatever that shared instance holds when the reply is handled.
     */
    @Override
    public void getSerialNumber(final DJICompletionCallbackWith<String> callback) {
        if (callback != null) {
            // The GET command type is set on the shared singleton before each start; setType
            // returns the instance, so start is chained onto it.
            DataFlycActiveStatus.getInstance().setType(DataModelBase.CommandType.GET).start(new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    CallbackDispatcher.postCompletionWithResult(callback, DataFlycActiveStatus.getInstance().getSN());
                }

                @Override
                public void onFailure(DataError error) {
                    CallbackDispatcher.postCompletionWithError(callback, DJIError.getDJIError(error));
                }
            });
        }
    }

    public DJISimulator getSimulator() {
        return DJISimulator.getInstance();
    }

    public void setReceiveExternalDeviceDataCallback(FlightControllerReceivedDataFromExternalDeviceCallback callback) {
        this.mReceiveExternalDeviceDataCallback = callback;
    }

    public void setUpdateSystemStateCallback(FlightControllerUpdateSystemStateCallback callback) {
        this.mUpdateSystemStateCallback = callback;
    }

    /**
     * Stores the receiver first, makes sure a manager exists, then installs a fresh listener on
     * every call. Because the listener reads the field, passing null silences events without
     * removing the listener.
     */
    public void setReceivedNoFlyZoneCallback(ReceivedNoFlyZoneFromFlightControllerCallback callback) {
        this.mReceivedNoFlyZoneFromFlightControllerCallback = callback;
        // getNoFlyZoneManager creates the manager lazily when it is missing, so setListener below
        // always has a non-null target.
        if (getNoFlyZoneManager() == null) {
            this.mNoFlyZoneManager = new NoFlyZoneManager();
        }
        this.mNoFlyZoneManager.setListener(new NoFlyZoneManager.NoFlyZoneListener() {
            @Override
            public void onReceivingNoFlyZone(DJINoFlyZoneState state) {
                // Reads the field at event time, so a later call replaces the receiver; a field
                // set to null drops the event.
                ReceivedNoFlyZoneFromFlightControllerCallback receiver = mReceivedNoFlyZoneFromFlightControllerCallback;
                if (receiver != null) {
                    receiver.onReceivingNoFlyZone(state);
                }
            }
        });
    }

    public void setHorizontalCoordinateSystem(DJIVirtualStickFlightCoordinateSystem rollPitchCoordinateSystem) {
        this.rollPitchCoordinateSystem = rollPitchCoordinateSystem;
    }

    /**
     * The mode setters accept null without a check, but sendVirtualStickFlightControlData calls
     * equals on each mode and getControlModeFlag calls value(), so a null mode throws
     * NullPointerException on the next send. The same holds for the vertical and yaw setters and
     * for setHorizontalCoordinateSystem.
     */
    public void setRollPitchControlMode(DJIVirtualStickRollPitchControlMode rollPitchControlMode) {
        this.rollPitchControlMode = rollPitchControlMode;
    }

    public void setVerticalControlMode(DJIVirtualStickVerticalControlMode verticalControlMode) {
        this.verticalControlMode = verticalControlMode;
    }

    public void setYawControlMode(DJIVirtualStickYawControlMode yawControlMode) {
        this.yawControlMode = yawControlMode;
    }

    /**
     * Creates the manager on first use and returns that same instance on every later call.
     */
    private NoFlyZoneManager getNoFlyZoneManager() {
        if (this.mNoFlyZoneManager == null) {
            this.mNoFlyZoneManager = new NoFlyZoneManager();
        }
        return this.mNoFlyZoneManager;
    }

    /**
     * controlData must not be null. It is checked against the ranges of the current modes in a
     * fixed order: vertical, then roll/pitch, then yaw. The first failure is reported at once as
     * COMMON_PARAM_ILLEGAL on the calling thread and nothing is sent. Only when every check passes
     * are the flag and the four axes written to the shared joystick command and sent.
     */
    public void sendVirtualStickFlightControlData(DJIVirtualStickFlightControlData controlData, DJICompletionCallback callback) {
        DataFlycJoystick joystick = DataFlycJoystick.getInstance();
        // In Velocity vertical mode throttle must lie within -4 to 4 inclusive; 4.0 passes and 4.1
        // is rejected.
        if (this.verticalControlMode.equals(DJIVirtualStickVerticalControlMode.Velocity) && (controlData.getVerticalThrottle() < -4.0f || controlData.getVerticalThrottle() > 4.0f)) {
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else if (this.verticalControlMode.equals(DJIVirtualStickVerticalControlMode.Position) && (controlData.getVerticalThrottle() < 0.0f || controlData.getVerticalThrottle() > 500.0f)) {
            // Reached in Position vertical mode when throttle is outside 0 to 500, for example -1
            // or 500.5.
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else if (this.rollPitchControlMode.equals(DJIVirtualStickRollPitchControlMode.Angle) && (controlData.getPitch() < -30.0f || controlData.getPitch() > 30.0f || controlData.getRoll() < -30.0f || controlData.getRoll() > 30.0f)) {
            // Angle roll/pitch mode limits both pitch and roll to ±30, so pitch 20 with roll 31 is
            // rejected.
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else if (this.rollPitchControlMode.equals(DJIVirtualStickRollPitchControlMode.Velocity) && (controlData.getPitch() < -15.0f || controlData.getPitch() > 15.0f || controlData.getRoll() < -15.0f || controlData.getRoll() > 15.0f)) {
            // Velocity roll/pitch mode narrows the limit to ±15 for both axes, so pitch 20 that
            // Angle mode accepts fails here.
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else if (this.yawControlMode.equals(DJIVirtualStickYawControlMode.Angle) && (controlData.getYaw() < -180.0f || controlData.getYaw() > 180.0f)) {
            // Angle yaw mode accepts -180 to 180 inclusive.
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else if (this.yawControlMode.equals(DJIVirtualStickYawControlMode.AngularVelocity) && (controlData.getYaw() < -100.0f || controlData.getYaw() > 100.0f)) {
            // AngularVelocity yaw mode accepts -100 to 100, so yaw 150 that Angle mode allows is
            // rejected here.
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else {
            // Any mode without a branch above leaves its axis unchecked. The flag is computed from
            // the modes as they are now, so a mode change takes effect from the next send onward.
            joystick.setFlag(getControlModeFlag());
            joystick.setYaw(controlData.getYaw());
            joystick.setPitch(controlData.getPitch());
            joystick.setRoll(controlData.getRoll());
            // All four axes are set on the shared singleton before start; setThrottle returns the
            // command, so start is chained onto it.
            joystick.setThrottle(controlData.getVerticalThrottle()).start();
            if (callback != null) {
                // Success is reported right after start is called, without waiting for any reply
                // from the aircraft.
                callback.onResult(null);
            }
        }
    }

    public boolean getVirtualStickAdvancedModeEnabled() {
        return this.virtualStickAdvancedModeEnabled;
    }

    public void setVirtualStickAdvancedModeEnabled(boolean virtualStickAdvancedModeEnabled) {
        this.virtualStickAdvancedModeEnabled = virtualStickAdvancedModeEnabled;
    }

    public DJIRtk getRtk() {
        return this.mRtk;
    }

    public DJIVirtualStickVerticalControlMode getVerticalControlMode() {
        return this.verticalControlMode;
    }

    public DJIVirtualStickRollPitchControlMode getRollPitchControlMode() {
        return this.rollPitchControlMode;
    }

    public DJIVirtualStickYawControlMode getYawControlMode() {
        return this.yawControlMode;
    }

    public DJIVirtualStickFlightCoordinateSystem getHorizontalCoordinateSystem() {
        return this.rollPitchCoordinateSystem;
    }

    /**
     * Returns the same field as getHorizontalCoordinateSystem.
     */
    public DJIVirtualStickFlightCoordinateSystem getRollPitchCoordinateSystem() {
        return this.rollPitchCoordinateSystem;
    }

    // Packs the virtual stick control modes and the advanced-mode bit into the joystick flag byte.
    private byte getControlModeFlag() {
        // Layout: roll/pitch at bits 7-6, vertical at 5-4, yaw at bit 3, coordinate system at 2-1
        // and the advanced flag at bit 0. The fields stay apart only while each value() fits its
        // slot. With values 1, 0, 1, 1 and advanced on, the sum is 64 + 0 + 8 + 2 + 1 = 75.
        // Casting a term to byte can make it negative (2 << 6 = 128 becomes -128), but the final
        // byte cast keeps the same eight bits.
        return (byte) ((((((byte) (this.rollPitchControlMode.value() << 6)) + ((byte) (this.verticalControlMode.value() << 4))) + ((byte) (this.yawControlMode.value() << 3))) + ((byte) (this.rollPitchCoordinateSystem.value() << 1))) + ((byte) (this.virtualStickAdvancedModeEnabled ? 1 : 0)));
    }

    public DJIFlightControllerCurrentState getCurrentState() {
        return this.mCurrentState;
    }

    /**
     * Package-private, so only classes in this package can replace the state that getCurrentState
     * returns.
     */
    void setCurrentState(DJIFlightControllerCurrentState mCurrentState) {
        this.mCurrentState = mCurrentState;
    }
}
