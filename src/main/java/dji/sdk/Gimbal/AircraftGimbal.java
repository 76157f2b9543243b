/*
 * Wraps an aircraft gimbal behind the gimbal component API. It sends command and parameter packets
 * and mirrors pushed telemetry into one shared state object. The constructor registers with
 * EventBus, so each pushed params packet reaches onEventBackgroundThread, which converts tenths of
 * a degree into the attitude, maps the work mode, posts a state notification and completes any
 * pending movement, calibration or reset tester held in the shared completion map. Tuning setters
 * pass an axis gate, a capability range check in sendAxisParam and an asynchronous write awaited
 * on a new thread, while getters request one user parameter by lookup key. Most checks read the
 * inherited gimbalCapability map without a null check, so it must be filled first.
 */
package dji.sdk.Gimbal;

import android.util.Log;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.ProductType;
import dji.midware.data.manager.P3.ParamInfoManager;
import dji.midware.data.manager.P3.ProductTypeManager;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataGimbalAbsAngleControl;
import dji.midware.data.model.P3.DataGimbalAutoCalibration;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataGimbalGetPushAutoCalibrationStatus;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalGetPushUserParams;
import dji.midware.data.model.P3.DataGimbalGetUserParams;
import dji.midware.data.model.P3.DataGimbalResetUserParams;
import dji.midware.data.model.P3.DataGimbalRollFinetune;
import dji.midware.data.model.P3.DataGimbalSetUserParams;
import dji.midware.data.model.P3.DataGimbalSpeedControl;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.device.DeviceInfo;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.CompletionTester;
import dji.sdk.util.ConnectivityUtil;
import dji.sdk.util.DJIParamCapability;
import dji.sdk.util.DJIParamMinMaxCapability;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The state object and both update callbacks are static fields, so every instance reads and writes
 * the same ones, and constructing a second instance replaces the state object the first one was
 * updating.
 */
public class AircraftGimbal extends DJIGimbal {

    private static final String TAG = "DJIAircraftGimbal";

    static final String CHECK_PITCH = "check pitch";
    static final String CHECK_ROLL = "check roll";
    static final String CHECK_YAW = "check yaw";

    /**
     * String keys for a target attitude per axis and a tolerance, matching the four parameters
     * that isAttitudeSettled takes.
     */
    static final String TARGET_PITCH = "target pitch";
    static final String TARGET_ROLL = "target roll";
    static final String TARGET_YAW = "target yaw";
    static final String ALLOWABLE_DEVIATION = "allowableDeviation";

    /**
     * After release sets this to null, a new instance must be constructed before any push event or
     * settle check runs, since both read it without a null check.
     */
    protected static DJIGimbalState gimbalState;
    protected static GimbalStateUpdateCallback stateUpdateCallback;
    protected static GimbalAdvancedSettingsStateUpdateCallback advancedSettingsUpdateCallback;

    /**
     * resetGimbal dereferences this whenever a callback is passed, so it must be assigned before
     * that call; it is also the object parked under the RESET_GIMBAL key.
     */
    protected CompletionTester completionTester;
    protected CompletionTester secondaryTester;
    DJIError paramResultError;
    CountDownLatch paramResultLatch;

    /**
     * Latched to true by onEventBackgroundThread while the pushed status says calibrating, and
     * cleared, with success marked, on the first push that no longer does; on the excluded device
     * kind it is copied straight into the state instead.
     */
    protected boolean calibrating = false;
    /**
     * Read only on the excluded device kind, where every push copies it into the state's
     * calibration-success flag; set through setDefaultCalibrationSuccess.
     */
    protected boolean calibrationSuccess = true;
    protected boolean balanceChecked = false;
    /**
     * Starts as the shared singleton and is replaced by each user-params packet delivered on the
     * main thread.
     */
    protected DataGimbalGetPushUserParams userParams = null;

    /**
     * Both balance results start as Unknown and change only through their setters below.
     */
    protected DJIGimbalBalanceTestResult pitchBalanceResult = DJIGimbalBalanceTestResult.Unknown;
    protected DJIGimbalBalanceTestResult rollBalanceResult = DJIGimbalBalanceTestResult.Unknown;
    protected AircraftGimbal self = this;

    int lastMode = Integer.MIN_VALUE;

    /**
     * Maps each tunable value to the string key used by the user-parameter packets; sendAxisParam
     * writes by getLookupKey and getAxisParam reads by the same key, so renaming a key string
     * changes what the gimbal is asked for.
     */
    protected enum GimbalParamKey {
        TABLE_CHOICE("table_choice"),
        SMOOTH_TRACK_PITCH_SPEED("pitch_speed"),
        SMOOTH_TRACK_YAW_SPEED("yaw_speed"),
        SMOOTH_TRACK_ROLL_SPEED("roll_speed"),
        SMOOTH_TRACK_PITCH_DEADBAND("pitch_deadband"),
        SMOOTH_TRACK_YAW_DEADBAND("yaw_deadband"),
        SMOOTH_TRACK_ROLL_DEADBAND("roll_deadband"),
        SMOOTH_TRACK_PITCH_ACCEL("pitch_accel"),
        SMOOTH_TRACK_YAW_ACCEL("yaw_accel"),
        SMOOTH_TRACK_ROLL_ACCEL("roll_accel"),
        CONTROLLER_PITCH_SPEED("pitch_expo"),
        CONTROLLER_YAW_SPEED("yaw_expo"),
        CONTROLLER_PITCH_SMOOTH("pitch_time_expo"),
        CONTROLLER_YAW_SMOOTH("yaw_time_expo"),
        PITCH_SMOOTH_TRACK_ENABLED("pitch_smooth_track"),
        YAW_SMOOTH_TRACK_ENABLED("yaw_smooth_track"),
        ROLL_SMOOTH_TRACK_ENABLED("roll_smooth_track");
        
        private String lookupKey;

        GimbalParamKey(String string) {
            lookupKey = string;
        }

        public String getLookupKey() {
            return lookupKey;
        }
    }

    /**
     * Registering with EventBus here is what routes pushed params and user params to the onEvent
     * methods; the attitude starts at zero and the static state is rebuilt in yaw-follow mode with
     * Unknown balance results, discarding any state an earlier instance held.
     */
    public AircraftGimbal() {
        EventBus.getDefault().register(this);
        mGimbalAttitude = new DJIGimbalAttitude(0, 0, 0);
        gimbalState = new DJIGimbalState(mGimbalAttitude, 0, DJIGimbalWorkMode.YawFollowMode, false,
                false, false, false, false, false, DJIGimbalBalanceTestResult.Unknown,
                DJIGimbalBalanceTestResult.Unknown);
        userParams = DataGimbalGetPushUserParams.getInstance();
    }

    /**
     * Zeroes all three angles and marks every axis invalid on the given packet; a null packet is
     * ignored.
     */
    private void resetAngleControl(DataGimbalAbsAngleControl control) {
        if (control != null) {
            control.setPitch(((short) 0));
            control.setRoll(((short) 0));
            control.setYaw(((short) 0));
            control.setPitchInvalid(true);
            control.setRollInvalid(true);
            control.setYawInvalid(true);
        }
    }

    /**
     * Falls back to Integer.MIN_VALUE when the map is missing or the key holds no min/max entry,
     * while getCapabilityMin falls back to Integer.MAX_VALUE, so a range check built from the pair
     * fails for every value: nothing is both at least MAX_VALUE and at most MIN_VALUE.
     */
    private Number getCapabilityMax(DJIGimbalCapabilityKey key) {
        return gimbalCapability != null && asMinMaxCapability(gimbalCapability.get(key)) != null ? asMinMaxCapability(gimbalCapability.get(key)).getMax() : Integer.MIN_VALUE;
    }

    /**
     * Narrows to the min/max subtype or returns null, so callers treat a plain flag entry the same
     * way as a missing one.
     */
    protected DJIParamMinMaxCapability asMinMaxCapability(DJIParamCapability value) {
        return value != null && value instanceof DJIParamMinMaxCapability ? (DJIParamMinMaxCapability) value : null;
    }

    /**
     * Builds a fresh map and registers every key as unsupported, with a 0..0 range for min/max
     * keys, so any range or flag set earlier is lost. The map must exist before the first
     * initCapability call, because initCapability rebuilds through this method whenever the map is
     * null.
     */
    protected void initCapabilities() {
        gimbalCapability = new HashMap();
        initCapability(DJIGimbalCapabilityKey.AdjustPitch);
        initCapability(DJIGimbalCapabilityKey.AdjustYaw);
        initCapability(DJIGimbalCapabilityKey.AdjustRoll);
        initCapability(DJIGimbalCapabilityKey.PitchRangeExtension);
        initCapability(DJIGimbalCapabilityKey.ControllerSpeedPitch);
        initCapability(DJIGimbalCapabilityKey.ControllerSpeedYaw);
        initCapability(DJIGimbalCapabilityKey.ControllerSmoothingPitch);
        initCapability(DJIGimbalCapabilityKey.ControllerSmoothingYaw);
        initCapability(DJIGimbalCapabilityKey.ControllerDeadbandPitch);
        initCapability(DJIGimbalCapabilityKey.ControllerDeadbandYaw);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackEnabledPitch);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackEnabledYaw);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch);
        initCapability(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw);
        initCapability(DJIGimbalCapabilityKey.EndpointPitchUp);
        initCapability(DJIGimbalCapabilityKey.EndpointPitchDown);
        initCapability(DJIGimbalCapabilityKey.EndpointYawLeft);
        initCapability(DJIGimbalCapabilityKey.EndpointYawRight);
        initCapability(DJIGimbalCapabilityKey.MotorControlStiffnessPitch);
        initCapability(DJIGimbalCapabilityKey.MotorControlStiffnessYaw);
        initCapability(DJIGimbalCapabilityKey.MotorControlStiffnessRoll);
        initCapability(DJIGimbalCapabilityKey.MotorControlStrengthPitch);
        initCapability(DJIGimbalCapabilityKey.MotorControlStrengthYaw);
        initCapability(DJIGimbalCapabilityKey.MotorControlStrengthRoll);
        initCapability(DJIGimbalCapabilityKey.MotorControlGyroFilteringPitch);
        initCapability(DJIGimbalCapabilityKey.MotorControlGyroFilteringYaw);
        initCapability(DJIGimbalCapabilityKey.MotorControlGyroFilteringRoll);
        initCapability(DJIGimbalCapabilityKey.MotorControlPrecontrolPitch);
        initCapability(DJIGimbalCapabilityKey.MotorControlPrecontrolYaw);
        initCapability(DJIGimbalCapabilityKey.MotorControlPrecontrolRoll);
        initCapability(DJIGimbalCapabilityKey.AdvancedSettingsProfile);
    }

    // Validates the value against the axis range before writing the user parameter.
    protected void sendAxisParam(int value, GimbalParamKey lookup, final DJICompletionCallback callback) {
        // A null key, which the axis setters pass when their switch maps no key, sends nothing and
        // never calls back.
        if (lookup != null) {
            // Pitch and yaw keys take their bounds from the capability map, the roll keys use
            // fixed bounds, and any key not listed, such as TABLE_CHOICE or the smooth-track
            // enable flags, is written without a check.
            switch (lookup) {
                case SMOOTH_TRACK_PITCH_DEADBAND:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_YAW_DEADBAND:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_ROLL_DEADBAND:
                    // Fixed inclusive range of 0 to 30, so 30 passes and 31 is rejected with
                    // COMMON_PARAM_ILLEGAL before any packet is sent.
                    if (!checkParamRange(Integer.valueOf(value), Integer.valueOf(0), Integer.valueOf(30), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_PITCH_ACCEL:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_YAW_ACCEL:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_ROLL_ACCEL:
                    if (!checkParamRange(Integer.valueOf(value), Integer.valueOf(0), Integer.valueOf(30), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_PITCH_SPEED:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_YAW_SPEED:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw), getCapabilityMax(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw), callback)) {
                        return;
                    }
                    break;
                case SMOOTH_TRACK_ROLL_SPEED:
                    // Roll speed starts at 1 rather than 0, so a value of 0 is rejected here.
                    if (!checkParamRange(Integer.valueOf(value), Integer.valueOf(1), Integer.valueOf(100), callback)) {
                        return;
                    }
                    break;
                case CONTROLLER_PITCH_SPEED:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.ControllerSpeedPitch), getCapabilityMax(DJIGimbalCapabilityKey.ControllerSpeedPitch), callback)) {
                        return;
                    }
                    break;
                case CONTROLLER_YAW_SPEED:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.ControllerSpeedYaw), getCapabilityMax(DJIGimbalCapabilityKey.ControllerSpeedYaw), callback)) {
                        return;
                    }
                    break;
                case CONTROLLER_PITCH_SMOOTH:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.ControllerSmoothingPitch), getCapabilityMax(DJIGimbalCapabilityKey.ControllerSmoothingPitch), callback)) {
                        return;
                    }
                    break;
                case CONTROLLER_YAW_SMOOTH:
                    if (!checkParamRange(Integer.valueOf(value), getCapabilityMin(DJIGimbalCapabilityKey.ControllerSmoothingYaw), getCapabilityMax(DJIGimbalCapabilityKey.ControllerSmoothingYaw), callback)) {
                        return;
                    }
                    break;
            }
            // The write is started first; ParamSetCallback receives only this instance, while
            // ParamSetWaitTask, on a new thread started for every call, receives the key, the
            // value and the caller's callback and so owns reporting the outcome.
            DataGimbalSetUserParams.getInstance().setParam(lookup.getLookupKey(), Integer.valueOf(value)).start(new ParamSetCallback(this));
            new Thread(new ParamSetWaitTask(this, lookup, value, callback)).start();
        }
    }

    protected void setPitchBalanceResult(DJIGimbalBalanceTestResult result) {
        this.pitchBalanceResult = result;
    }

    /**
     * Registers the key as unsupported; the key's capabilityClass decides whether a min/max entry
     * with a 0..0 range or a plain flag entry is stored. With a null map it first rebuilds every
     * key through initCapabilities, then overwrites this one.
     */
    protected void initCapability(DJIGimbalCapabilityKey key) {
        if (gimbalCapability == null) {
            initCapabilities();
        }

        if (DJIParamMinMaxCapability.class.equals(key.capabilityClass())) {
            gimbalCapability.put(key, new DJIParamMinMaxCapability(false, 0, 0));
        } else {
            gimbalCapability.put(key, new DJIParamCapability(false));
        }
    }

    /**
     * Marks the key supported; min and max are kept only for min/max keys and dropped for flag
     * keys. Example: AdjustPitch given -90 and 30 makes getCapabilityMin and getCapabilityMax
     * return those bounds, so the absolute pitch check accepts -90 through 30.
     */
    protected void initCapabilityRange(DJIGimbalCapabilityKey key, Number min, Number max) {
        if (gimbalCapability == null) {
            initCapabilities();
        }

        if (DJIParamMinMaxCapability.class.equals(key.capabilityClass())) {
            gimbalCapability.put(key, new DJIParamMinMaxCapability(true, min, max));
        } else {
            gimbalCapability.put(key, new DJIParamCapability(true));
        }
    }

    /**
     * Sets support without a range; a min/max key set this way stores 0..0, so range checks built
     * from its bounds accept only 0.
     */
    protected void initCapabilityFlag(DJIGimbalCapabilityKey key, boolean supportness) {
        if (gimbalCapability == null) {
            initCapabilities();
        }

        if (DJIParamMinMaxCapability.class.equals(key.capabilityClass())) {
            gimbalCapability.put(key, new DJIParamMinMaxCapability(supportness, 0, 0));
        } else {
            gimbalCapability.put(key, new DJIParamCapability(supportness));
        }
    }

    /**
     * Requests one parameter by its lookup key and hands the key and callback to ParamGetCallback
     * to report the value; a null key sends nothing and the callback is never called.
     */
    protected void getAxisParam(GimbalParamKey lookup, DJICompletionCallbackWith<Integer> callback) {
        if (lookup != null) {
            DataGimbalGetUserParams.getInstance().setInfos(new String[]{lookup.getLookupKey()}).start(new ParamGetCallback(this, lookup, callback));
        }
    }

    /**
     * Read only on the excluded device kind, where each push copies it into the state; on other
     * kinds the next push may overwrite it.
     */
    protected void setCalibrating(boolean calibrating) {
        this.calibrating = calibrating;
    }

    /**
     * Unregistering stops further push events; the attitude, the static state and the static state
     * callback are nulled, so the getters return null afterwards for every instance.
     */
    public void release() {
        mGimbalAttitude = null;
        gimbalState = null;
        stateUpdateCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void startGimbalAutoCalibration(DJICompletionCallback callback) {
        // AutoCalibrationCallback is given this instance and the callback; the state's calibrating
        // flag keeps following the pushed status meanwhile.
        DataGimbalAutoCalibration.getInstance().start(new AutoCalibrationCallback(this, callback));
    }

    /**
     * Returns true at once when target and current pitch share a sign and the state says pitch is
     * at its stop, so a target past a stop the axis has already hit is accepted. Otherwise the
     * target is clamped into the AdjustPitch range and compared with the current pitch, and an
     * unsupported pitch axis counts as settled. Example: range -90..30, target 45 clamps to 30,
     * current 29.5 with deviation 1 gives a gap of 0.5, so settled.
     */
    boolean isPitchSettled(float targetPitch, float allowableDeviation) {
        if (targetPitch * gimbalState.getAttitudeInDegrees().pitch > 0.0f && this.gimbalState.isPitchAtStop()) {
            return true;
        }

        // The cast needs the map filled and the AdjustPitch entry to be a min/max capability.
        float maxPitchAngle = ((DJIParamMinMaxCapability) this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustPitch)).getMax().floatValue();
        float minPitchAngle = ((DJIParamMinMaxCapability) this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustPitch)).getMin().floatValue();
        if (targetPitch > maxPitchAngle) {
            targetPitch = maxPitchAngle;
        }
        if (targetPitch < minPitchAngle) {
            targetPitch = minPitchAngle;
        }
        return !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustPitch).isSuppported() || !(Math.abs(targetPitch - this.gimbalState.getAttitudeInDegrees().pitch) > allowableDeviation);
    }

    /**
     * Same steps as the pitch check, using the roll attitude, the roll stop flag and the
     * AdjustRoll range and support flag.
     */
    boolean isRollSettled(float targetRoll, float allowableDeviation) {
        if (targetRoll * gimbalState.getAttitudeInDegrees().roll > 0.0f && this.gimbalState.isRollAtStop()) {
            return true;
        }
        float maxRollAngle = ((DJIParamMinMaxCapability) this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustRoll)).getMax().floatValue();
        float minRollAngle = ((DJIParamMinMaxCapability) this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustRoll)).getMin().floatValue();
        if (targetRoll > maxRollAngle) {
            targetRoll = maxRollAngle;
        }
        if (targetRoll < minRollAngle) {
            targetRoll = minRollAngle;
        }
        return !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustRoll).isSuppported() || !(Math.abs(targetRoll - this.gimbalState.getAttitudeInDegrees().roll) > allowableDeviation);
    }

    /**
     * Same shape as the pitch check, but the clamp uses fixed bounds of -320 to 320 degrees rather
     * than a capability range, and only AdjustYaw's support flag is read. Example: a target of 400
     * clamps to 320 and is then compared with the current yaw.
     */
    boolean isYawSettled(float targetYaw, float allowableDeviation) {
        boolean settled;
        // A product of zero, from a zero target or a zero current yaw, never takes this early
        // return.
        if (targetYaw * gimbalState.getAttitudeInDegrees().yaw > 0.0f && this.gimbalState.isYawAtStop()) {
            settled = true;
        } else {
            float maxYawAngle = 320.0f;
            float minYawAngle = -320.0f;
            if (targetYaw > maxYawAngle) {
                targetYaw = maxYawAngle;
            }
            if (targetYaw < minYawAngle) {
                targetYaw = minYawAngle;
            }
            settled = !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustYaw).isSuppported() || !(Math.abs(targetYaw - this.gimbalState.getAttitudeInDegrees().yaw) > allowableDeviation);
        }
        return settled;
    }

    /**
     * Short-circuits, so roll and yaw are checked only once pitch is settled; all three axes share
     * one tolerance in degrees.
     */
    boolean isAttitudeSettled(float targetPitch, float targetRoll, float targetYaw, float allowableDeviation) {
        return isPitchSettled(targetPitch, allowableDeviation) && isRollSettled(targetRoll, allowableDeviation) && isYawSettled(targetYaw, allowableDeviation);
    }

    /**
     * Inclusive at both ends and compared as doubles, so Integer bounds and float values can be
     * mixed.
     */
    protected boolean isInRange(Number value, Number min, Number max) {
        return value.doubleValue() >= min.doubleValue() && value.doubleValue() <= max.doubleValue();
    }

    /**
     * Returns true only for non-null arguments with the value inside the bounds; on false it has
     * already posted COMMON_PARAM_ILLEGAL, and callers simply return, so that post is the only
     * report. Example: value 31 with bounds 0 and 30 fails isInRange and posts the error.
     */
    protected boolean checkParamRange(Number value, Number min, Number max, DJICompletionCallback callback) {
        if (value == null || min == null || max == null) {
            CallbackDispatcher.postCompletionError(callback, DJIGimbalError.COMMON_PARAM_ILLEGAL);
            return false;
        } else if (isInRange(value, min, max)) {
            return true;
        } else {
            if (callback != null) {
                CallbackDispatcher.postCompletionError(callback, DJIGimbalError.COMMON_PARAM_ILLEGAL);
            }
            return false;
        }
    }

    public DJIGimbalAttitude getGimbalAttitude() {
        return mGimbalAttitude;
    }

    /**
     * Falls back to Integer.MAX_VALUE, the mirror of getCapabilityMax's fallback, so a key with no
     * range rejects every value.
     */
    protected Number getCapabilityMin(DJIGimbalCapabilityKey key) {
        return gimbalCapability != null && asMinMaxCapability(gimbalCapability.get(key)) != null ? asMinMaxCapability(gimbalCapability.get(key)).getMin() : Integer.MAX_VALUE;
    }

    protected void setRollBalanceResult(DJIGimbalBalanceTestResult result) {
        this.rollBalanceResult = result;
    }

    /**
     * Returns the shared static object, whose fields are updated in place on each push rather than
     * replaced.
     */
    public DJIGimbalState getGimbalState() {
        return gimbalState;
    }

    /**
     * Consulted only on the excluded device kind, where each push copies it into the state's
     * calibration-success flag.
     */
    protected void setDefaultCalibrationSuccess(boolean success) {
        this.calibrationSuccess = success;
    }

    protected void setBalanceChecked(boolean checked) {
        this.balanceChecked = checked;
    }

    /**
     * Reads the separate yaw-angle field of the last pushed packet, cast to short, without the
     * tenth-degree scaling applied to the attitude.
     */
    public short getYawAngle2() {
        return (short) DataGimbalGetPushParams.getInstance().getYawAngle();
    }

    @Override
    public boolean isConnected() {
        // Reads a shared connectivity flag rather than asking the device.
        return ConnectivityUtil.isGimbalConnected;
    }

    @Override
    public void setGimbalStateUpdateCallback(GimbalStateUpdateCallback callback) {
        // Runs the push handler once with the stored packet, on the caller's thread, so a state
        // notification is posted straight away instead of waiting for the next push.
        stateUpdateCallback = callback;
        onEventBackgroundThread(DataGimbalGetPushParams.getInstance());
    }

    /**
     * EventBus calls this on a background thread for each pushed params packet; every value is
     * read from the singleton instance, not from the argument.
     */
    public void onEventBackgroundThread(DataGimbalGetPushParams dataGimbalGetPushParams) {
        // Pushed angles are in tenths of a degree: a raw pitch of -455 becomes -45.5 degrees.
        mGimbalAttitude.pitch = (float) (DataGimbalGetPushParams.getInstance().getPitch() * 0.1d);
        mGimbalAttitude.roll = (float) (DataGimbalGetPushParams.getInstance().getRoll() * 0.1d);
        mGimbalAttitude.yaw = (float) (DataGimbalGetPushParams.getInstance().getYaw() * 0.1d);
        gimbalState.setAttitude(mGimbalAttitude);
        gimbalState.setRollFineTune(DataGimbalGetPushParams.getInstance().getRollAdjust());
        // A mode other than the four handled leaves the previous work mode in place.
        DataGimbalControl.MODE mode = DataGimbalGetPushParams.getInstance().getMode();
        if (mode == DataGimbalControl.MODE.YawNoFollow) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.FreeMode);
        } else if (mode == DataGimbalControl.MODE.FPV) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.FpvMode);
        } else if (mode == DataGimbalControl.MODE.YawFollow) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.YawFollowMode);
        } else if (mode == DataGimbalControl.MODE.OTHER) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.Unknown);
        }
        gimbalState.setAttitudeReset(false);
        // Outside the excluded device kind, one product type takes the calibrating flag from the
        // auto-calibration status packet, where status 1 means calibrating, and every other type
        // takes it from the params packet; the excluded kind uses the local calibrating field.
        if (DeviceInfo.getInstance().getDeviceKind() != DeviceInfo.DeviceKind.Ronin) {
            gimbalState.setCalibrating(DataGimbalGetPushParams.getInstance().isAutoCalibration());
            if (ProductTypeManager.getInstance().getProductType().equals(ProductType.Longan)) {
                gimbalState.setCalibrating(DataGimbalGetPushAutoCalibrationStatus.getInstance().getStatus() == 1);
            } else {
                gimbalState.setCalibrating(DataGimbalGetPushParams.getInstance().isAutoCalibration());
            }
        } else {
            gimbalState.setCalibrating(calibrating);
        }
        gimbalState.setPitchReachMax(DataGimbalGetPushParams.getInstance().isPitchInLimit());
        gimbalState.setRollReachMax(DataGimbalGetPushParams.getInstance().isRollInLimit());
        gimbalState.setYawReachMax(DataGimbalGetPushParams.getInstance().isYawInLimit());
        //It is possible that the calibrating status is true at first and then the status gets
        //updated to false.
        if (DeviceInfo.getInstance().getDeviceKind() != DeviceInfo.DeviceKind.Ronin) {
            // Trace: push A reports calibrating, so the field latches true; push B reports not
            // calibrating, so the field is cleared and success is set true; push C, with the field
            // now false, sets success false again, so success stays true for one push only.
            if (this.gimbalState.isCalibrating()) {
                this.calibrating = this.gimbalState.isCalibrating();
            }
            if (this.calibrating) {
                if (!this.gimbalState.isCalibrating()) {
                    this.calibrating = false;
                    this.gimbalState.setIsCalibrationSuccess(true);
                }
            } else {
                this.gimbalState.setIsCalibrationSuccess(false);
            }
        } else {
            // On the excluded kind the success flag is whatever setDefaultCalibrationSuccess last
            // stored.
            this.gimbalState.setIsCalibrationSuccess(this.calibrationSuccess);
        }


        // Posted through the dispatcher on every push rather than invoked here, so listeners
        // receive updates at the push rate.
        CallbackDispatcher.post(new StateUpdateNotifier(this));

        CompletionTester tester;
        // Pending completions wait in a shared map under fixed keys and are settled on the first
        // push where their condition holds: Verify for movement and reset, and a cleared
        // calibrating flag for calibration.
        if (DJIBaseComponent.getCompletionCallbackHashMap().containsKey("GIMBAL_MOVEMENT")) {

            Log.d("Test", "why?");
            tester = (CompletionTester) DJIBaseComponent.getCompletionCallbackHashMap().get(
                    "GIMBAL_MOVEMENT");

            // On success the callback gets a null error, the entry is removed so it fires only
            // once, and the message queued on mHandler for this tester is dropped.
            if (tester.Verify()) {
                CallbackDispatcher.postCompletionError(tester.mCompletionCallback, null);
                DJIBaseComponent.getCompletionCallbackHashMap().remove("GIMBAL_MOVEMENT");
                mHandler.removeMessages(0, tester);
            }
        }
        if (DJIBaseComponent.getCompletionCallbackHashMap().containsKey("GIMBAL_AUTO_CALIBRATION")) {
            tester = (CompletionTester) DJIBaseComponent.getCompletionCallbackHashMap().get(
                    "GIMBAL_AUTO_CALIBRATION");
            // Completes on the first push whose state is not calibrating; no Verify call is made
            // for this key.
            if (!gimbalState.isCalibrating()) {
                CallbackDispatcher.postCompletionError(tester.mCompletionCallback, null);
                DJIBaseComponent.getCompletionCallbackHashMap().remove("GIMBAL_AUTO_CALIBRATION");
                mHandler.removeMessages(0, tester);

            }
        }
        if (DJIBaseComponent.getCompletionCallbackHashMap().containsKey("RESET_GIMBAL")) {
            tester = (CompletionTester) DJIBaseComponent.getCompletionCallbackHashMap().get(
                    "RESET_GIMBAL");
            if (tester.Verify()) {
                CallbackDispatcher.postCompletionError(tester.mCompletionCallback, null);
                DJIBaseComponent.getCompletionCallbackHashMap().remove("RESET_GIMBAL");
                mHandler.removeMessages(0, tester);
            }
        }

    }

    /**
     * Called by EventBus on the main thread to keep the latest user-params packet.
     */
    public void onEventMainThread(DataGimbalGetPushUserParams params) {
        userParams = params;
    }

    @Override
    public void setGimbalAdvancedSettingsStateUpdateCallback(GimbalAdvancedSettingsStateUpdateCallback callback) {
        // Stored in a static field shared by all instances.
        advancedSettingsUpdateCallback = callback;
    }

    @Override
    public void setGimbalWorkMode(DJIGimbalWorkMode workMode, DJICompletionCallback callback) {
        // A null or Unknown mode is rejected with COMMON_PARAM_ILLEGAL by a direct call on the
        // caller's thread, not through the dispatcher.
        if (workMode != null && !workMode.equals(DJIGimbalWorkMode.Unknown)) {
            // The work mode's numeric value is looked up as a control mode, so the two enums must
            // share their codes.
            DataGimbalControl.MODE mode = DataGimbalControl.MODE.find(workMode.value());
            // WorkModeCheckTask, posted on mHandler with the requested mode and the callback,
            // confirms the change after the command is started.
            DataSpecialControl.getInstance().setGimbalMode(mode).start(20L);
            mHandler.post(new WorkModeCheckTask(this, this, callback, workMode));
        } else if (callback != null) {
            callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
        }
    }

    /**
     * Builds one angle packet from up to three axis rotations and sends it; the callback gets
     * success as soon as the packet is started, not once the gimbal arrives. Checks run in order:
     * connection, then a nonzero angle on an axis whose Adjust capability is unsupported, then a
     * null mode, each posting an error and sending nothing.
     */
    @Override
    public void rotateGimbalByAngle(DJIGimbalRotateAngleMode rotateAngleMode, DJIGimbalAngleRotation pitchRotation, DJIGimbalAngleRotation rollRotation, DJIGimbalAngleRotation yawRotation, DJICompletionCallback callback) {
        if (!ServiceManager.getInstance().isConnected()) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
        } else if ((pitchRotation != null && pitchRotation.angle != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustPitch).isSuppported()) || ((rollRotation != null && rollRotation.angle != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustRoll).isSuppported()) || (yawRotation != null && yawRotation.angle != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustYaw).isSuppported()))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else if (rotateAngleMode == null) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            float yaw = gimbalState.getAttitudeInDegrees().yaw;
            float pitch = gimbalState.getAttitudeInDegrees().pitch;
            float roll = gimbalState.getAttitudeInDegrees().roll;
            // The packet is a shared singleton, so the angles are zeroed first and every axis
            // below sets its own invalid flag, leaving nothing from an earlier call in effect.
            DataGimbalAbsAngleControl control = DataGimbalAbsAngleControl.getInstance().setControlMode(true);
            control.setPitch(((short) 0));
            control.setRoll(((short) 0));
            control.setYaw(((short) 0));
            // A missing axis becomes a disabled zero rotation, so its field is marked invalid
            // below.
            if (pitchRotation == null) {
                pitchRotation = new DJIGimbalAngleRotation(false, 0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            if (rollRotation == null) {
                rollRotation = new DJIGimbalAngleRotation(false, 0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            if (yawRotation == null) {
                yawRotation = new DJIGimbalAngleRotation(false, 0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            float destPitch = 0;
            float destRoll = 0;
            float destYaw = 0;
            if (pitchRotation.enable) {
                // Absolute mode: Clockwise is positive and any other direction negative, the
                // result must lie within the AdjustPitch bounds, and it is sent in tenths.
                // Example: 12.5 non-clockwise gives -12.5, inside -90..30, so -125 is sent.
                if (rotateAngleMode == DJIGimbalRotateAngleMode.AbsoluteAngle) {
                    destPitch = (pitchRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * pitchRotation.angle;
                    // Bounds are truncated with intValue before comparing; an axis out of range
                    // returns at once, so no packet is sent even when other axes were valid, and a
                    // key with no range fails here for any angle.
                    if (!(destPitch < ((float) getCapabilityMin(DJIGimbalCapabilityKey.AdjustPitch).intValue()) || destPitch > ((float) getCapabilityMax(DJIGimbalCapabilityKey.AdjustPitch).intValue()))) {
                        control.setPitch(((short) (int) (10.0f * destPitch)));
                        control.setPitchInvalid(false);
                        control.setControlMode(true);
                    } else if (callback != null) {
                        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
                        return;
                    } else {
                        return;
                    }
                } else if (rotateAngleMode == DJIGimbalRotateAngleMode.RelativeAngle) {
                    // Relative mode sends the signed offset in tenths with no range check; the
                    // mode is the same for every axis, so each enabled axis writes the same
                    // control-mode value.
                    control.setPitch(((short) (int) ((pitchRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * pitchRotation.angle * 10.0f)));
                    control.setPitchInvalid(false);
                    control.setControlMode(false);
                }
            } else {
                control.setPitchInvalid(true);
            }
            // Roll and yaw repeat the pitch steps against their own Adjust capability bounds.
            if (rollRotation.enable) {
                if (rotateAngleMode == DJIGimbalRotateAngleMode.AbsoluteAngle) {
                    destRoll = (rollRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * rollRotation.angle;
                    if (!(destRoll < ((float) getCapabilityMin(DJIGimbalCapabilityKey.AdjustRoll).intValue()) || destRoll > ((float) getCapabilityMax(DJIGimbalCapabilityKey.AdjustRoll).intValue()))) {
                        control.setRoll(((short) (int) (10.0f * destRoll)));
                        control.setRollInvalid(false);
                        control.setControlMode(true);
                    } else if (callback != null) {
                        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
                        return;
                    } else {
                        return;
                    }
                } else if (rotateAngleMode == DJIGimbalRotateAngleMode.RelativeAngle) {
                    control.setRoll(((short) (int) ((rollRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * rollRotation.angle * 10.0f)));
                    control.setRollInvalid(false);
                    control.setControlMode(false);
                }
            } else {
                control.setRollInvalid(true);
            }
            if (yawRotation.enable) {
                if (rotateAngleMode == DJIGimbalRotateAngleMode.AbsoluteAngle) {
                    destYaw = (yawRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * yawRotation.angle;
                    if (!(destYaw < ((float) getCapabilityMin(DJIGimbalCapabilityKey.AdjustYaw).intValue()) || destYaw > ((float) getCapabilityMax(DJIGimbalCapabilityKey.AdjustYaw).intValue()))) {
                        control.setYaw(((short) (int) (10.0f * destYaw)));
                        control.setYawInvalid(false);
                        control.setControlMode(true);
                    } else if (callback != null) {
                        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
                        return;
                    } else {
                        return;
                    }
                } else if (rotateAngleMode == DJIGimbalRotateAngleMode.RelativeAngle) {
                    control.setYaw(((short) (int) ((yawRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * yawRotation.angle * 10.0f)));
                    control.setYawInvalid(false);
                    control.setControlMode(false);
                }
            } else {
                control.setYawInvalid(true);
            }
            // Overtime is the completion time times 10, truncated to int: a completion time of 1.5
            // gives 15.
            control.setOvertime((int) (10.0d * getCompletionTimeForControlAngleAction()));
            control.start();
            CallbackDispatcher.postCompletionError(callback, null);
        }
    }

    /**
     * Sends signed speeds in tenths per axis through the shared speed packet and reports success
     * once it is started. The connection check here is that a product object exists, unlike the
     * service connection check in rotateGimbalByAngle.
     */
    @Override
    public void rotateGimbalBySpeed(DJIGimbalSpeedRotation pitchRotation, DJIGimbalSpeedRotation rollRotation, DJIGimbalSpeedRotation yawRotation, DJICompletionCallback callback) {
        if (DJISDKManager.getInstance().getDJIProduct() == null) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
        } else if ((pitchRotation != null && pitchRotation.angleVelocity != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustPitch).isSuppported()) || ((rollRotation != null && rollRotation.angleVelocity != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustRoll).isSuppported()) || (yawRotation != null && yawRotation.angleVelocity != 0.0f && !this.gimbalCapability.get(DJIGimbalCapabilityKey.AdjustYaw).isSuppported()))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            boolean permission;
            if (pitchRotation == null) {
                pitchRotation = new DJIGimbalSpeedRotation(0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            if (rollRotation == null) {
                rollRotation = new DJIGimbalSpeedRotation(0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            if (yawRotation == null) {
                yawRotation = new DJIGimbalSpeedRotation(0.0f, DJIGimbalRotateDirection.Clockwise);
            }
            // Example: 5.5 clockwise gives 55 and 5.5 in any other direction gives -55; the int
            // cast truncates, so 0.05 becomes 0.
            DataGimbalSpeedControl.getInstance().setPitch((int) (((pitchRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * 10.0f) * pitchRotation.angleVelocity));
            DataGimbalSpeedControl.getInstance().setRoll((int) (((rollRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * 10.0f) * rollRotation.angleVelocity));
            DataGimbalSpeedControl.getInstance().setYaw((int) (((yawRotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * 10.0f) * yawRotation.angleVelocity));
            DataGimbalSpeedControl instance = DataGimbalSpeedControl.getInstance();
            // Permission is cleared only when all three speeds are exactly zero, so an all-zero
            // call still sends the packet, with permission off.
            if (pitchRotation.angleVelocity == 0.0f && rollRotation.angleVelocity == 0.0f && yawRotation.angleVelocity == 0.0f) {
                permission = false;
            } else {
                permission = true;
            }
            instance.setPermission(permission);
            DataGimbalSpeedControl.getInstance().start();
            CallbackDispatcher.postCompletionError(callback, null);
        }
    }

    @Override
    public void getFirmwareVersion(DJICompletionCallbackWith<String> callback) {
        // A new version request is built per call rather than a singleton, and is handed to
        // FirmwareVersionCallback together with the caller's callback.
        DataCommonGetVersion dataCommonGetVersion = new DataCommonGetVersion();
        dataCommonGetVersion.setDeviceType(DeviceType.GIMBAL);
        dataCommonGetVersion.start(new FirmwareVersionCallback(this, dataCommonGetVersion, callback));
    }

    @Override
    public void resetGimbal(DJICompletionCallback callback) {
        // The reset command is sent whether or not a callback is given.
        DataSpecialControl.getInstance().resetGimbal().start(20L);
        if (callback != null) {
            completionTester.addCallback(callback);
            // If the tester already verifies, success is posted at once; otherwise it is parked
            // under RESET_GIMBAL, startCounting begins on it, and a later push completes it in
            // onEventBackgroundThread.
            if (!completionTester.Verify()) {
                DJIBaseComponent.getCompletionCallbackHashMap().put("RESET_GIMBAL", completionTester);
                startCounting((CompletionTester) DJIBaseComponent.getCompletionCallbackHashMap().get("RESET_GIMBAL"));
            } else {
                CallbackDispatcher.postCompletionError(callback, null);
            }
        }
    }

    @Override
    public void loadFactorySettings(DJICompletionCallback callback) {
        // Restores the gimbal's user parameters; FactorySettingsCallback receives this instance
        // and the callback and reports the result.
        DataGimbalResetUserParams.getInstance().start(new FactorySettingsCallback(this, callback));
    }

    @Override
    public void fineTuneGimbalRollInDegrees(float degrees, DJICompletionCallback callback) {
        // Inclusive range: 10 and -10 pass while 10.01 is rejected, with the error given to the
        // callback directly on the caller's thread.
        if (degrees > 10.0f || degrees < -10.0f) {
            if (callback != null) {
                callback.onResult(DJIError.COMMON_PARAM_ILLEGAL);
            }
            return;
        }
        // Degrees are scaled to tenths, then truncated, so 2.7 sends 27 and -0.9 sends -9. The
        // limit of 10 gives 100, which fits in a byte.
        int adjusted = (int) (degrees * 10.0f);
        // RollFineTuneCallback receives this instance and the callback and reports the result.
        DataGimbalRollFinetune.getInstance().setFineTuneValue((byte) (adjusted)).start(new RollFineTuneCallback(this, callback));
    }

    @Override
    public void setSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, boolean enabled, DJICompletionCallback callback) {
        // Reports COMMON_UNSUPPORTED for any axis without contacting the gimbal; a null callback
        // makes this a no-op.
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIGimbalError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // A null axis and Roll are unsupported here, while Pitch and Yaw need their
        // SmoothTrackSpeed flag. The switch maps only Pitch and Yaw, so any other axis leaves the
        // key null and sendAxisParam then does nothing.
        if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        GimbalParamKey key = null;
        switch (axis) {
            case Pitch:
                key = GimbalParamKey.SMOOTH_TRACK_PITCH_SPEED;
                break;
            case Yaw:
                key = GimbalParamKey.SMOOTH_TRACK_YAW_SPEED;
                break;
        }
        sendAxisParam(value, key, callback);
    }

    @Override
    public void getSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        // Nothing is sent without a callback; the same axis gate as the setter applies, and the
        // value arrives through getAxisParam.
        if (callback != null) {

            if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
            GimbalParamKey key = null;
            switch (axis) {
                case Pitch:
                    key = GimbalParamKey.SMOOTH_TRACK_PITCH_SPEED;
                    break;
                case Yaw:
                    key = GimbalParamKey.SMOOTH_TRACK_YAW_SPEED;
                    break;
            }
            getAxisParam(key, callback);
        }
    }

    @Override
    public void setSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // Same axis gate as the speed setter, keyed on the SmoothTrackAcceleration flags; the
        // value range comes from the same capabilities in sendAxisParam.
        if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        GimbalParamKey key = null;
        switch (axis) {
            case Pitch:
                key = GimbalParamKey.SMOOTH_TRACK_PITCH_ACCEL;
                break;
            case Yaw:
                key = GimbalParamKey.SMOOTH_TRACK_YAW_ACCEL;
                break;
        }
        sendAxisParam(value, key, callback);
    }

    @Override
    public void getSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        if (callback != null) {
            // Same gate as the acceleration setter; it runs only when a callback is given.
            if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
            GimbalParamKey key = null;
            switch (axis) {
                case Pitch:
                    key = GimbalParamKey.SMOOTH_TRACK_PITCH_ACCEL;
                    break;
                case Yaw:
                    key = GimbalParamKey.SMOOTH_TRACK_YAW_ACCEL;
                    break;
            }
            getAxisParam(key, callback);
        }
    }

    @Override
    public void setSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // Same axis gate, keyed on the SmoothTrackDeadband flags, whose ranges also bound the
        // value in sendAxisParam.
        if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        GimbalParamKey key = null;
        switch (axis) {
            case Pitch:
                key = GimbalParamKey.SMOOTH_TRACK_PITCH_DEADBAND;
                break;
            case Yaw:
                key = GimbalParamKey.SMOOTH_TRACK_YAW_DEADBAND;
                break;
        }
        sendAxisParam(value, key, callback);
    }

    @Override
    public void getSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        if (callback != null) {
            // Same gate as the deadband setter; it runs only when a callback is given.
            if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
            GimbalParamKey key = null;
            switch (axis) {
                case Pitch:
                    key = GimbalParamKey.SMOOTH_TRACK_PITCH_DEADBAND;
                    break;
                case Yaw:
                    key = GimbalParamKey.SMOOTH_TRACK_YAW_DEADBAND;
                    break;
            }
            getAxisParam(key, callback);
        }
    }

    // Checks the condition once per second and reports a timeout after three tries.
    private abstract class PollingTask implements Runnable {
        private DJICompletionCallback callback;
        /**
         * Trace: the first run checks with 3 left; each failed check reposts after 1000 ms and
         * decrements, so after three failures the count is 0 and the fourth run, about three
         * seconds after the first, posts COMMON_TIMEOUT. A passing check posts a null error and
         * stops reposting.
         */
        private int retries = 3;

        public PollingTask(DJICompletionCallback callback) {
            this.callback = callback;
        }

        /**
         * The first call runs wherever run is first invoked, and each retry runs on mHandler's
         * thread.
         */
        public abstract boolean checkCondition();

        @Override
        public void run() {
            if (retries == 0) {
                CallbackDispatcher.postCompletionError(callback, DJIGimbalError.COMMON_TIMEOUT);
            }else if (checkCondition()) {
                    CallbackDispatcher.postCompletionError(callback, null);
            } else {
                mHandler.postDelayed(this, 1000L);
            }
            retries--;
        }
    }

    @Override
    public void getSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Boolean> callback) {
        // Reports COMMON_UNSUPPORTED for any axis, matching the setter; a null callback makes this
        // a no-op.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIGimbalError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setControllerSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // Gated on the ControllerSpeed flags, whose ranges also bound the value in sendAxisParam;
        // Roll and a null axis are unsupported.
        if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSpeedPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSpeedYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        GimbalParamKey key = null;
        switch (axis) {
            case Pitch:
                key = GimbalParamKey.CONTROLLER_PITCH_SPEED;
                break;
            case Yaw:
                key = GimbalParamKey.CONTROLLER_YAW_SPEED;
                break;
        }
        sendAxisParam(value, key, callback);
    }

    @Override
    public void getControllerSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        if (callback != null) {
            // Same gate as the controller speed setter; it runs only when a callback is given.
            if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSpeedPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSpeedYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
            GimbalParamKey key = null;
            switch (axis) {
                case Pitch:
                    key = GimbalParamKey.CONTROLLER_PITCH_SPEED;
                    break;
                case Yaw:
                    key = GimbalParamKey.CONTROLLER_YAW_SPEED;
                    break;
            }
            getAxisParam(key, callback);
        }
    }

    @Override
    public void setControllerSmoothingOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // Gated on the ControllerSmoothing flags, whose ranges also bound the value in
        // sendAxisParam; Roll and a null axis are unsupported.
        if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSmoothingPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSmoothingYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        GimbalParamKey key = null;
        switch (axis) {
            case Pitch:
                key = GimbalParamKey.CONTROLLER_PITCH_SMOOTH;
                break;
            case Yaw:
                key = GimbalParamKey.CONTROLLER_YAW_SMOOTH;
                break;
        }
        sendAxisParam(value, key, callback);
    }

    @Override
    public void getControllerSmoothingOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        if (callback != null) {

            // Same gate as the smoothing setter; it runs only when a callback is given.
            if (axis == null || ((axis == DJIGimbalAxis.Pitch && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSmoothingPitch).isSuppported()) || ((axis == DJIGimbalAxis.Yaw && !this.gimbalCapability.get(DJIGimbalCapabilityKey.ControllerSmoothingYaw).isSuppported()) || axis == DJIGimbalAxis.Roll))) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
                return;
            }
            GimbalParamKey key = null;
            switch (axis) {
                case Pitch:
                    key = GimbalParamKey.CONTROLLER_PITCH_SMOOTH;
                    break;
                case Yaw:
                    key = GimbalParamKey.CONTROLLER_YAW_SMOOTH;
                    break;
            }
            getAxisParam(key, callback);
        }
    }

    @Override
    public void getAdvancedSettingsProfile(DJICompletionCallbackWith<DJIGimbalAdvancedSettingsProfile> callback) {
        if (callback != null) {
            // Profiles are reported as unsupported in both directions without contacting the
            // gimbal.
            CallbackDispatcher.postCompletionWithError(callback, DJIGimbalError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setAdvancedSettingsProfile(DJIGimbalAdvancedSettingsProfile profile, DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIGimbalError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setPitchRangeExtensionEnabled(boolean enabled, DJICompletionCallback callback) {
        // Writes pitch_exp as 1 or 0 without a capability check; PitchRangeWaitTask, on a new
        // thread, receives the requested flag and the callback and owns reporting the outcome.
        DataGimbalSetUserParams.getInstance().setParam("pitch_exp", Integer.valueOf(enabled ? 1 : 0)).start(new PitchRangeSetCallback(this));
        new Thread(new PitchRangeWaitTask(this, enabled, callback)).start();
    }

    @Override
    public void getPitchRangeExtensionEnabled(final DJICompletionCallbackWith<Boolean> callback) {
        // Reads the locally cached pitch_exp value rather than asking the gimbal, so the answer is
        // only as fresh as that cache; any value other than 1 reads as false.
        CallbackDispatcher.postCompletionWithResult(callback, Boolean.valueOf(ParamInfoManager.read("pitch_exp").value.intValue() == 1));
    }
}
