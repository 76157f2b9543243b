/*
 * Implements the flight controller for aircraft whose landing gear cannot move. The constructor
 * builds the sub-components, runs the startPushGroup and initSensorPaths hooks and registers with
 * the default EventBus. The bus's background-thread handlers then fold OSD, home, parameter,
 * deform and external-device pushes into shared state and forward them to the registered
 * callbacks. Commands go out asynchronously through midware data objects, whose replies reach
 * small callback classes that post outcomes through CallbackDispatcher. Take-off pairs a command
 * with a tester that each OSD push looks up under TAKE_OFF_KEY. destroy unregisters from the bus;
 * until it is called, pushes keep arriving.
 */
package dji.sdk.FlightController;

import de.greenrobot.event.EventBus;
import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ParamManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataFlycGetFsAction;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetPushDeformStatus;
import dji.midware.data.model.P3.DataFlycGetPushExternalDeviceData;
import dji.midware.data.model.P3.DataFlycGetPushParamsByHash;
import dji.midware.data.model.P3.DataFlycGetVoltageWarnning;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.midware.data.model.P3.DataFlycSendDataToExternalDevice;
import dji.midware.data.model.P3.DataFlycSetFsAction;
import dji.midware.data.model.P3.DataFlycSetHomePoint;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataFlycSetVoltageWarnning;
import dji.midware.data.model.P3.DataFlycStopIoc;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.params.P3.ParamInfo;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIAircraftRemainingBatteryState;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFCAircraftError;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerCurrentState;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightControllerFlightMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightFailsafeOperation;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJIFlightOrientationMode;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJILocationCoordinate2D;
import dji.sdk.FlightController.DJIFlightControllerDataType.DJILocationCoordinate3D;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerIMUStateChangedCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerReceivedDataFromExternalDeviceCallback;
import dji.sdk.FlightController.DJIFlightControllerDelegate.FlightControllerUpdateSystemStateCallback;
import dji.sdk.FlightController.Rtk.DJIRtk;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.util.CompletionTester;
import dji.sdk.util.ConnectivityUtil;
import dji.sdk.util.MultiModeEnabledUtil;

/**
 * The flight controller of aircraft without movable landing gear (Phantom 3). Commands go to the
 * aircraft's flight controller; the pushed OSD state becomes the current state, passed on to the
 * update-system-state callback. Subclasses add IMU handling through the push hooks.
 */
public class FlightControllerBase extends DJIFlightController {
    static final String TAG = "FlightControllerBase";
    /**
     * Key under which a pending take-off's CompletionTester sits in the completion-callback map;
     * the OSD handler removes the entry once the tester verifies.
     */
    static final String TAKE_OFF_KEY = "FLIGHT_CONTROLLER_TAKE_OFF";
    /**
     * Parameter name for the forearm LEDs; setLEDsEnabled writes it as 1 for on and 0 for off.
     */
    static final String FOREARM_LAMP = "g_config.misc_cfg.forearm_lamp_ctrl_0";
    /**
     * Parameter name for the go-home altitude, written directly and, when read, taken from
     * ParamManager after a DataFlycGetParams request.
     */
    private static final String GO_HOME_ALTITUDE = "g_config.go_home.go_home_height_0";
    // Voltage warning levels: 1 is the go-home threshold, 2 the land-immediately threshold.
    private static final int GO_HOME_LEVEL = 1;
    private static final int LAND_LEVEL = 2;

    /** Last flight controller firmware version read, shared by all controllers. */
    static String firmwareVersion = "";

    /**
     * When false, sendFlycCommand and takeOff fail at once with FLIGHT_CONTROLLER_UNSUPPORT and
     * send nothing.
     */
    protected boolean mSupportsCommands;
    /**
     * When false, OSD pushes are ignored entirely: no state update, no take-off check, no error or
     * state callback.
     */
    protected boolean mSupportsStatus;
    protected DJIFlightControllerDataType.DJIIMUState mImuState;
    protected ParamInfo forearmLampParam;
    protected ParamInfo imuCalibrationStateParam;
    protected ParamInfo imuTempCalibrationCountParam;
    protected ParamInfo imuCaliStateParam;
    protected ParamInfo imuCaliCntParam;
    protected String[] pushParamNames;
    protected String[] sensorPaths;
    /**
     * The error seen on the previous OSD push, or null if there was none; because a clean push
     * resets it to null, the same error returning later is reported again.
     */
    private DJIFCAircraftError lastError;

    /**
     * Order matters: the state and sub-components exist before registration, so a push arriving
     * immediately afterwards finds them non-null. The hooks run from this super constructor, so a
     * subclass override executes before that subclass's own field initialisers have run.
     */
    public FlightControllerBase() {
        super();
        this.mSupportsCommands = true;
        this.mSupportsStatus = true;
        this.mCurrentState = new DJIFlightControllerCurrentState();
        this.mCompass = new DJICompass();
        this.mFlightLimitation = new FlightLimitation();
        this.mIntelligentFlightAssistant = new DJIIntelligentFlightAssistant();
        this.mLandingGear = new UnsupportedLandingGear();
        this.mRtk = new DJIRtk();
        startPushGroup();
        initSensorPaths();
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /** Maps a nonzero result code of a navigation or IOC command to an error; 0 gives null. */
    static DJIError getErrorForResult(int result) {
        // Any nonzero code, for example 3, gives MISSION_RESULT_FAILED; the particular code is not
        // kept.
        return result == 0 ? null : DJIFlightControllerError.MISSION_RESULT_FAILED;
    }

    /** Hook: register the parameters this controller wants pushed. */
    protected void startPushGroup() {
    }

    /** Hook: register the sensor parameters this controller wants pushed. */
    protected void initSensorPaths() {
    }

    /** Hook: the subscribed parameters were pushed. */
    protected void onPushParamsUpdated(DataFlycGetPushParamsByHash data) {
    }

    /** Hook: the subscribed parameters were pushed. */
    protected void handleParamsPush(DataFlycGetPushParamsByHash data) {
    }

    @Override
    public boolean isConnected() {
        // Reads a static flag kept by ConnectivityUtil; nothing is sent to the aircraft.
        return ConnectivityUtil.isFlightControllerConnected;
    }

    @Override
    public void getFirmwareVersion(DJICompletionCallbackWith<String> callback) {
        // A fresh request object is used for each call, and FirmwareVersionCallback receives both
        // that request and the caller's callback so it can read the answer.
        DataCommonGetVersion version = new DataCommonGetVersion();
        version.setDeviceType(DeviceType.FLYC);
        version.start(new FirmwareVersionCallback(this, version, callback));
    }

    @Override
    public String getFlightControllerVersion() {
        // Returns the shared static, which starts as an empty string; no request is sent.
        return firmwareVersion;
    }

    // ---- pushes

    /** Turns each OSD push into the current state, checks a pending take-off and reports errors. */
    public void onEventBackgroundThread(DataOsdGetPushCommon osd) {
        if (!this.mSupportsStatus) {
            return;
        }
        // The same mutable state object is updated in place on every push and then posted, so a
        // listener that keeps it will see values from later pushes.
        final DJIFlightControllerCurrentState state = this.mCurrentState;
        // Height and speeds come in decimeters.
        state.setAircraftLocation(new DJILocationCoordinate3D(osd.getLatitude(), osd.getLongitude(), osd.getHeight() / 10.0f));
        state.setVelocity(osd.getXSpeed() / 10.0f, osd.getYSpeed() / 10.0f, osd.getZSpeed() / 10.0f);
        state.setFlightMode(DJIFlightControllerFlightMode.find(osd.getFlycState().value()));
        state.setSatelliteCount(osd.getGpsNum());
        // Only code 2 counts as flying; any other value is treated as not flying, and canTakeOff
        // relies on this flag.
        state.setFlying(osd.groundOrSky() == 2);
        state.setRemainingBattery(DJIAircraftRemainingBatteryState.find(osd.getVoltageWarning()));

        // Take-off success is decided here rather than by the command reply. Each push asks the
        // stored tester to verify; once it does, the callback gets a null error and the entry is
        // removed so it fires only once. The pending handler message with what 0 and this tester
        // as its object is also dropped.
        if (getCompletionCallbackHashMap().containsKey(TAKE_OFF_KEY)) {
            CompletionTester tester = (CompletionTester) getCompletionCallbackHashMap().get(TAKE_OFF_KEY);
            if (tester.Verify()) {
                CallbackDispatcher.postCompletionError(tester.mCompletionCallback, null);
                getCompletionCallbackHashMap().remove(TAKE_OFF_KEY);
                mHandler.removeMessages(0, tester);
            }
        }

        // An error is reported once when it appears, not on every push while it lasts.
        DJIFCAircraftError error = null;
        // An IMU init failure takes precedence when the same push also reports a motor start
        // failure.
        if (osd.isImuInitError()) {
            error = DJIFCAircraftError.IMUInitFailed;
        } else if (osd.getMotorFailedCause() != DataOsdGetPushCommon.MotorStartFailedCause.None) {
            error = DJIFCAircraftError.MotorStartFailed;
        }
        // A registered error callback is required; without one the error is still stored in
        // lastError, so it is not reported later if a callback is set while the error persists.
        if (error != null && error != this.lastError && this.mErrorCallBack != null) {
            CallbackDispatcher.post(new ErrorCallbackRunnable(this, error));
        }
        this.lastError = error;

        // Copied to a local so the posted runnable uses the callback seen here, even if it is
        // replaced before delivery.
        final FlightControllerUpdateSystemStateCallback callback = this.mUpdateSystemStateCallback;
        if (callback != null) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(state);
                }
            });
        }
    }

    public void onEventBackgroundThread(DataOsdGetPushHome home) {
        // Only updates the cached state; no callback is posted for home pushes. The second
        // argument is the pushed record flag.
        this.mCurrentState.setHomeLocation(new DJILocationCoordinate2D(home.getLatitude(), home.getLongitude()), home.isHomeRecord());
    }

    public void onEventBackgroundThread(DataFlycGetPushParamsByHash data) {
        // onPushParamsUpdated runs before handleParamsPush; both are empty hooks for subclasses to
        // fill.
        onPushParamsUpdated(data);
        handleParamsPush(data);
    }

    public void onEventBackgroundThread(DataFlycGetPushDeformStatus deform) {
        // The null check covers a cleared mLandingGear; here it holds an UnsupportedLandingGear,
        // which still receives the pushed values.
        if (this.mLandingGear != null) {
            // Unmatched raw codes become Unknown through find.
            this.mLandingGear.setDJILandingGearMode(DJILandingGear.DJILandingGearMode.find(deform.getDeformMode()));
            this.mLandingGear.setDJILandingGearStatus(DJILandingGear.DJILandingGearStatus.find(deform.getDeformStatus()));
            this.mLandingGear.setIsSelfAdaptiveLandingGearOn(deform.isDeformProtected());
        }
    }

    public void onEventBackgroundThread(final DataFlycGetPushExternalDeviceData data) {
        final FlightControllerReceivedDataFromExternalDeviceCallback callback = this.mReceiveExternalDeviceDataCallback;
        if (callback != null) {
            CallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    // getData is read inside the runnable, at delivery time, from the final push
                    // object.
                    callback.onResult(data.getData());
                }
            });
        }
    }

    // ---- flight commands

    /** Sends a flight controller command; the outcome reaches the callback through CommandCallback. */
    protected void sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND command, DJICompletionCallback callback) {
        if (!this.mSupportsCommands) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
            return;
        }
        // The shared DataFlycFunctionControl instance is reused, with the command set on it just
        // before start.
        DataFlycFunctionControl.getInstance().setCommand(command).start(new CommandCallback(this, callback));
    }

    /** Succeeds once the pushed state shows the aircraft above 0.5 m and out of AutoTakeOff. */
    @Override
    public void takeOff(DJICompletionCallback callback) {
        if (!this.mSupportsCommands) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
            return;
        }
        // TakeOffCallback handles the command reply; completion is then checked on each OSD push
        // through TAKE_OFF_KEY.
        DataFlycFunctionControl.getInstance().setCommand(DataFlycFunctionControl.FLYC_COMMAND.AUTO_FLY).start(new TakeOffCallback(this, callback));
    }

    @Override
    public boolean canTakeOff() {
        // Relies only on the flying flag from the last OSD push; nothing is queried.
        return !this.mCurrentState.isFlying();
    }

    @Override
    public void cancelTakeOff(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.DROP_TAKE_OFF, callback);
    }

    @Override
    public void autoLanding(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.AUTO_LANDING, callback);
    }

    @Override
    public void cancelAutoLanding(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.DROP_LANDING, callback);
    }

    @Override
    public void goHome(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.GOHOME, callback);
    }

    @Override
    public void cancelGoHome(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.DROP_GOHOME, callback);
    }

    /** Only aircraft with an onboard SDK (M100) start their motors on request. */
    @Override
    public void turnOnMotors(DJICompletionCallback callback) {
        // Reports unsupported without sending anything, whatever the value of mSupportsCommands.
        CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
    }

    @Override
    public void turnOffMotors(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.STOP_MOTOR, callback);
    }

    @Override
    public void lockCourseUsingCurrentDirection(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.LOCK_COURSE, callback);
    }

    // ---- home

    @Override
    public void setHomeLocation(DJILocationCoordinate2D location, DJICompletionCallback callback) {
        // Both coordinates are set on the shared DataFlycSetHomePoint instance before start; a
        // null location throws before any request is sent.
        DataFlycSetHomePoint.getInstance().setLatitude(location.getLatitude()).setLongitude(location.getLongitude()).start(new FailureForwardingCallback(this, callback));
    }

    @Override
    public void setHomeLocationUsingAircraftCurrentLocation(DJICompletionCallback callback) {
        sendFlycCommand(DataFlycFunctionControl.FLYC_COMMAND.HOMEPOINT_NOW, callback);
    }

    /** The home point last pushed; fails while the aircraft has not recorded one. */
    @Override
    public void getHomeLocation(DJICompletionCallbackWith<DJILocationCoordinate2D> callback) {
        // No request is sent: both the flag and the coordinates come from the last home push.
        if (this.mCurrentState.isHomePointSet()) {
            CallbackDispatcher.postCompletionWithResult(callback, this.mCurrentState.getHomeLocation());
        } else {
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNKNOWN);
        }
    }

    @Override
    public void setGoHomeAltitude(float altitude, DJICompletionCallback callback) {
        DataFlycSetParams setParams = new DataFlycSetParams();
        // Names and values are parallel arrays, so index 0 of each forms one pair; the float is
        // boxed as a Float for the Number array.
        setParams.setNames(new String[]{GO_HOME_ALTITUDE});
        setParams.setValues(new Number[]{altitude});
        setParams.start(new FlightControllerResultCallback(this, callback));
    }

    @Override
    public void getGoHomeAltitude(final DJICompletionCallbackWith<Float> callback) {
        new DataFlycGetParams().setInfos(new String[]{GO_HOME_ALTITUDE}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The reply model is not read; after success the value is taken from
                // ParamManager's cache under the same name.
                CallbackDispatcher.postCompletionWithResult(callback, ParamManager.read(GO_HOME_ALTITUDE).value.floatValue());
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionWithError(callback, DJIFlightControllerError.getDJIError(error));
            }
        });
    }

    // ---- battery thresholds

    @Override
    public void getGoHomeBatteryThreshold(DJICompletionCallbackWith<Integer> callback) {
        DataFlycGetVoltageWarnning.getInstance().setWarnningLevel(GO_HOME_LEVEL).start(new VoltageWarningCallback(this, callback));
    }

    @Override
    public void setGoHomeBatteryThreshold(int threshold, DJICompletionCallback callback) {
        // The threshold is passed through unchanged, without any range check here.
        DataFlycSetVoltageWarnning.getInstance().setWarnningLevel(GO_HOME_LEVEL).setValue(threshold).start(new SuccessForwardingCallback(this, callback));
    }

    @Override
    public void getLandImmediatelyBatteryThreshold(DJICompletionCallbackWith<Integer> callback) {
        DataFlycGetVoltageWarnning.getInstance().setWarnningLevel(LAND_LEVEL).start(new VoltageWarningCallback(this, callback));
    }

    @Override
    public void setLandImmediatelyBatteryThreshold(int threshold, DJICompletionCallback callback) {
        DataFlycSetVoltageWarnning.getInstance().setWarnningLevel(LAND_LEVEL).setValue(threshold).start(new SuccessForwardingCallback(this, callback));
    }

    // ---- LEDs, failsafe, orientation

    @Override
    public void getLEDsEnabled(DJICompletionCallbackWith<Boolean> callback) {
        new DataFlycGetParams().setInfos(new String[]{FOREARM_LAMP}).start(new ForearmLampCallback(this, callback));
    }

    @Override
    public void setLEDsEnabled(boolean enabled, DJICompletionCallback callback) {
        DataFlycSetParams setParams = new DataFlycSetParams();
        setParams.setNames(new String[]{FOREARM_LAMP});
        // Booleans are sent as numbers: true as 1 and false as 0.
        setParams.setValues(new Number[]{enabled ? 1 : 0});
        setParams.start(new ForwardingCallback(this, callback));
    }

    @Override
    public void getFlightFailsafeOperation(DJICompletionCallbackWith<DJIFlightFailsafeOperation> callback) {
        DataFlycGetFsAction.getInstance().start(new FailsafeActionCallback(this, callback));
    }

    @Override
    public void setFlightFailsafeOperation(DJIFlightFailsafeOperation operation, DJICompletionCallback callback) {
        // Converts by numeric code: operation.value() is looked up in the midware FLYC_FS_ACTION
        // enum, so the codes in both enums must stay in step.
        DataFlycSetFsAction.getInstance().setFsAction(DataFlycGetFsAction.FLYC_FS_ACTION.find(operation.value())).start(new FailureForwardingCallback(this, callback));
    }

    /**
     * Course lock and home lock enter navigation mode and then start the IOC mode; the default
     * heading stops IOC and then leaves navigation mode.
     */
    @Override
    public void setFlightOrientationMode(DJIFlightOrientationMode orientationMode, DJICompletionCallback callback) {
        // Any mode other than DefaultAircraftHeading takes the navigation path, including any mode
        // added to the enum later.
        if (orientationMode == DJIFlightOrientationMode.DefaultAircraftHeading) {
            DataFlycStopIoc.getInstance().start(new StopIocCallback(this, callback));
        } else {
            // The requested mode travels inside the callback, because navigation mode must be open
            // before the IOC command can be sent.
            enterNavigationMode(new FlightOrientationModeCallback(this, orientationMode, callback));
        }
    }

    // ---- navigation mode and virtual stick

    /** Turns multiple flight modes on, then, with the RC in the right mode, opens ground station. */
    @Override
    protected void enterNavigationMode(DJICompletionCallback callback) {
        // Asynchronous chain: RcModeCheckCallback receives the multi-mode result and carries on
        // from there, finally reaching the caller's callback.
        MultiModeEnabledUtil.setMultiModeEnabled(new RcModeCheckCallback(this, callback));
    }

    @Override
    protected void exitNavigationMode(DJICompletionCallback callback) {
        DataFlycNavigationSwitch.getInstance().setCommand(DataFlycNavigationSwitch.GS_COMMAND.CLOSE_GROUND_STATION).start(new NavigationSwitchResultCallback(this, callback));
    }

    @Override
    public void enableVirtualStickControlMode(DJICompletionCallback callback) {
        // Virtual stick has no command of its own: enabling it is entering navigation mode, and
        // disabling it is leaving navigation mode.
        enterNavigationMode(callback);
    }

    @Override
    public void disableVirtualStickControlMode(DJICompletionCallback callback) {
        exitNavigationMode(callback);
    }

    /** True while the pushed flight mode is Joystick (virtual stick). */
    @Override
    public boolean isVirtualStickControlModeAvailable() {
        // Reflects the last OSD push, so it turns true only once the aircraft reports Joystick
        // mode, not as soon as enabling completes.
        return this.mCurrentState.getFlightMode() == DJIFlightControllerFlightMode.Joystick;
    }

    @Override
    public boolean isLandingGearMovable() {
        return false;
    }

    // ---- onboard SDK device

    @Override
    public boolean isOnboardSDKDeviceAvailable() {
        // Always false here, so sendDataToOnboardSDKDevice fails with FLIGHT_CONTROLLER_UNSUPPORT
        // unless a subclass overrides this.
        return false;
    }

    @Override
    public void sendDataToOnboardSDKDevice(byte[] data, DJICompletionCallback callback) {
        if (!isOnboardSDKDeviceAvailable()) {
            CallbackDispatcher.postCompletionError(callback, DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT);
            return;
        }
        DataFlycSendDataToExternalDevice.getInstance().setData(data).start(new CommandCallback(this, callback));
    }

    // ---- IMU

    @Override
    public void setOnIMUStateChangedCallback(FlightControllerIMUStateChangedCallback callback) {
        // Only stored here; nothing shown in this class calls it, so IMU state delivery is left to
        // subclasses.
        this.mImuStateChangedCallback = callback;
    }

    @Override
    public int getNumberOfIMUs() {
        // With one IMU, the only valid index in startIMUCalibration(int, ...) is 0.
        return 1;
    }

    @Override
    public void startIMUCalibration(DJICompletionCallback callback) {
        DataFlycSetParams setParams = new DataFlycSetParams();
        // Starts calibration by writing 1 to this fixed calibration-state parameter; the callback
        // reports the outcome of that write.
        setParams.setNames(new String[]{"g_cfg_debug.imu_cali_state[0][1]_0"});
        setParams.setValues(new Number[]{1});
        setParams.start(new FlightControllerResultCallback(this, callback));
    }

    @Override
    public void startIMUCalibration(int imuIndex, DJICompletionCallback callback) {
        // For example, index 0 passes, while -1 or 1 gets COMMON_PARAM_ILLEGAL; a valid index is
        // then dropped, because the single-IMU call is used.
        if (imuIndex < 0 || imuIndex >= getNumberOfIMUs()) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        startIMUCalibration(callback);
    }
}
