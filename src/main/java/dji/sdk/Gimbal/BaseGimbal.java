/*
 * Implements a gimbal on top of midware data commands, and reports every result through
 * CallbackDispatcher. The gimbalCapability map decides which axes and settings a call may use:
 * resetCapabilities first marks every key unsupported, and addCapabilityRange and
 * addCapabilityFlag then open keys up. Attitude and state arrive as event bus pushes in
 * onEventBackgroundThread. That method updates mGimbalAttitude and gimbalState, notifies the state
 * listener, and then checks the waiting movement and reset testers. An angle rotation or a reset
 * registers its CompletionTester under a string key through waitFor. A later push completes and
 * removes the tester once its goal is met, and also clears the handler messages that startCounting
 * began for it.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ParamInfoManager;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataGimbalAbsAngleControl;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalGetPushUserParams;
import dji.midware.data.model.P3.DataGimbalGetUserParams;
import dji.midware.data.model.P3.DataGimbalResetUserParams;
import dji.midware.data.model.P3.DataGimbalRollFinetune;
import dji.midware.data.model.P3.DataGimbalSetUserParams;
import dji.midware.data.model.P3.DataGimbalSpeedControl;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.CompletionTester;
import dji.sdk.util.ConnectivityUtil;
import dji.sdk.util.DJIParamCapability;
import dji.sdk.util.DJIParamMinMaxCapability;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Gimbal of the Phantom 3, Inspire 1 and handheld models. Each model sets its capability ranges and
 * its reset and movement testers; a reset or an angle rotation completes when a state push shows
 * the tester's goal reached, or times out.
 */
public class BaseGimbal extends DJIGimbal {

    /**
     * Degrees by which an axis may differ from its target and still count as reached; it goes to
     * the movement tester as allowableDeviation.
     */
    private static final float ALLOWABLE_DEVIATION = 2.0f;

    // Static because the advanced-settings listener is read through the class.
    protected static GimbalAdvancedSettingsStateUpdateCallback stateUpdateCallback;
    /**
     * Listener for pushed gimbal state; each push reads it once.
     */
    protected GimbalStateUpdateCallback gimbalStateUpdateCallback;
    /**
     * One state object, updated in place on every push and handed to the listener each time, so a
     * listener that keeps the reference will see later changes.
     */
    protected DJIGimbalState gimbalState;
    // The last pushed user parameters; null until the first push.
    protected DataGimbalGetPushUserParams userParams;
    /**
     * Both testers stay null unless they are assigned elsewhere. A null tester makes a reset or an
     * angle rotation report success straight after the command is sent.
     */
    protected CompletionTester resetTester;
    protected CompletionTester movementTester;

    /** Names used by the user-parameter commands. */
    protected enum UserParamKey {
        TABLE_CHOICE("table_choice"),
        PITCH_SMOOTH_TRACK_ENABLED("pitch_smooth_track"),
        YAW_SMOOTH_TRACK_ENABLED("yaw_smooth_track"),
        SMOOTH_TRACK_PITCH_SPEED("pitch_speed"),
        SMOOTH_TRACK_YAW_SPEED("yaw_speed"),
        SMOOTH_TRACK_PITCH_DEADBAND("pitch_deadband"),
        SMOOTH_TRACK_YAW_DEADBAND("yaw_deadband"),
        SMOOTH_TRACK_PITCH_ACCEL("pitch_accel"),
        SMOOTH_TRACK_YAW_ACCEL("yaw_accel"),
        CONTROLLER_PITCH_SPEED("pitch_expo"),
        CONTROLLER_YAW_SPEED("yaw_expo"),
        CONTROLLER_PITCH_SMOOTH("pitch_time_expo"),
        CONTROLLER_YAW_SMOOTH("yaw_time_expo"),
        PITCH_RANGE_EXTENSION("pitch_exp");

        /**
         * This string is the name that setUserParam and getUserParam send, and also the name
         * getUserParam reads back from ParamInfoManager, so both ends depend on it.
         */
        private final String value;

        UserParamKey(String value) {
            this.value = value;
        }

        public String value() {
            return this.value;
        }
    }

    /**
     * Starts at zero attitude in yaw-follow mode with unknown balance results, then clears the
     * capabilities. Registering on the default EventBus is what delivers pushes to
     * onEventBackgroundThread, and it comes last so the fields that handler touches already exist.
     */
    public BaseGimbal() {
        mGimbalAttitude = new DJIGimbalAttitude(0, 0, 0);
        gimbalState = new DJIGimbalState(mGimbalAttitude, 0, DJIGimbalWorkMode.YawFollowMode, false,
                false, false, false, false, false, DJIGimbalBalanceTestResult.Unknown,
                DJIGimbalBalanceTestResult.Unknown);
        resetCapabilities();
        EventBus.getDefault().register(this);
    }

    /** Every key becomes unsupported, range keys with a range of 0 to 0. */
    protected void resetCapabilities() {
        // A new map replaces the old one, so capabilities added before a reset are dropped, not
        // kept.
        gimbalCapability = new HashMap<>();
        for (DJIGimbalCapabilityKey key : DJIGimbalCapabilityKey.values()) {
            addCapabilityFlag(key, false);
        }
    }

    protected void addCapabilityRange(DJIGimbalCapabilityKey key, Number min, Number max) {
        gimbalCapability.put(key, new DJIParamMinMaxCapability(true, min, max));
    }

    protected void addCapabilityFlag(DJIGimbalCapabilityKey key, boolean supported) {
        // The key's declared capability class decides the entry type, so range() can later cast
        // it; a flag on a range key stores a range of 0 to 0.
        if (DJIParamMinMaxCapability.class.equals(key.capabilityClass())) {
            gimbalCapability.put(key, new DJIParamMinMaxCapability(supported, 0, 0));
        } else {
            gimbalCapability.put(key, new DJIParamCapability(supported));
        }
    }

    private boolean isSupported(DJIGimbalCapabilityKey key) {
        // A key with no entry counts as unsupported.
        return gimbalCapability.get(key) != null && gimbalCapability.get(key).isSuppported();
    }

    private DJIParamMinMaxCapability range(DJIGimbalCapabilityKey key) {
        DJIParamCapability capability = gimbalCapability.get(key);
        // A flag-only entry gives null here. isInRange treats null as out of range, and
        // isWithinDeviation treats it as an axis with nothing to check.
        return capability instanceof DJIParamMinMaxCapability ? (DJIParamMinMaxCapability) capability : null;
    }

    private boolean isInRange(DJIGimbalCapabilityKey key, float value) {
        DJIParamMinMaxCapability range = range(key);
        // Both bounds are inclusive: with a range of -90 to 30, the value 30 passes and 30.5
        // fails.
        return range != null && range.isSuppported() && value >= range.getMin().floatValue() && value <= range.getMax().floatValue();
    }

    // An axis that can't be adjusted always counts as within; an unreachable target is compared
    // with the nearest limit.
    private boolean isWithinDeviation(DJIGimbalCapabilityKey key, float target, float current, float deviation) {
        DJIParamMinMaxCapability range = range(key);
        if (range == null || !range.isSuppported()) {
            return true;
        }
        // Example: with a range of -90 to 30, target 45 and current 29, the target clamps to 30,
        // the gap is 1, and with deviation 2 the axis counts as reached.
        float clamped = Math.max(range.getMin().floatValue(), Math.min(range.getMax().floatValue(), target));
        return Math.abs(clamped - current) <= deviation;
    }

    /**
     * Package-visible checks that compare a target with the latest pushed attitude, one axis each.
     */
    boolean isPitchWithinDeviation(float target, float deviation) {
        return isWithinDeviation(DJIGimbalCapabilityKey.AdjustPitch, target, mGimbalAttitude.pitch, deviation);
    }

    boolean isRollWithinDeviation(float target, float deviation) {
        return isWithinDeviation(DJIGimbalCapabilityKey.AdjustRoll, target, mGimbalAttitude.roll, deviation);
    }

    boolean isYawWithinDeviation(float target, float deviation) {
        return isWithinDeviation(DJIGimbalCapabilityKey.AdjustYaw, target, mGimbalAttitude.yaw, deviation);
    }

    /** Yaw relative to the aircraft heading, in degrees. */
    public float getYawAngle() {
        // Reads the latest push instance directly rather than mGimbalAttitude; the push value is
        // scaled by 0.1, so 125 becomes 12.5.
        return DataGimbalGetPushParams.getInstance().getYawAngle() * 0.1f;
    }

    public DJIGimbalState getGimbalState() {
        return gimbalState;
    }

    @Override
    public boolean isConnected() {
        // Returns a shared connectivity flag and does not ask the gimbal.
        return ConnectivityUtil.isGimbalConnected;
    }

    /**
     * The event bus calls this on a background thread for every gimbal push.
     */
    public void onEventBackgroundThread(DataGimbalGetPushParams params) {
        // Push values are in tenths of a degree.
        mGimbalAttitude.pitch = params.getPitch() * 0.1f;
        mGimbalAttitude.roll = params.getRoll() * 0.1f;
        mGimbalAttitude.yaw = params.getYaw() * 0.1f;
        gimbalState.setAttitude(mGimbalAttitude);
        gimbalState.setRollFineTune(params.getRollAdjust());
        // Any mode other than the three mapped ones becomes Unknown.
        DataGimbalControl.MODE mode = params.getMode();
        if (mode == DataGimbalControl.MODE.YawNoFollow) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.FreeMode);
        } else if (mode == DataGimbalControl.MODE.FPV) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.FpvMode);
        } else if (mode == DataGimbalControl.MODE.YawFollow) {
            gimbalState.setWorkMode(DJIGimbalWorkMode.YawFollowMode);
        } else {
            gimbalState.setWorkMode(DJIGimbalWorkMode.Unknown);
        }
        gimbalState.setCalibrating(params.isAutoCalibration());
        gimbalState.setPitchReachMax(params.isPitchInLimit());
        gimbalState.setRollReachMax(params.isRollInLimit());
        gimbalState.setYawReachMax(params.isYawInLimit());
        // Copied to a local so the posted lambda uses the listener that was set at this push.
        final GimbalStateUpdateCallback callback = gimbalStateUpdateCallback;
        if (callback != null) {
            CallbackDispatcher.post(() -> callback.onGimbalStateUpdate(BaseGimbal.this, gimbalState));
        }
        // Testers are checked only after the attitude and state are updated, so Verify sees this
        // push's values.
        completeIfVerified("GIMBAL_MOVEMENT");
        completeIfVerified("RESET_GIMBAL");
    }

    // A waiting tester whose goal the state now meets ends with success and its timeout is
    // cancelled.
    private void completeIfVerified(String key) {
        // The map is shared with other completion waits, and the cast expects that whatever is
        // stored under these keys is a CompletionTester.
        CompletionTester tester = (CompletionTester) getCompletionCallbackHashMap().get(key);
        if (tester != null && tester.Verify()) {
            getCompletionCallbackHashMap().remove(key);
            // Clears the handler messages whose what is 0 and whose object is this tester, so a
            // pending message for it can't act after completion.
            mHandler.removeMessages(0, tester);
            CallbackDispatcher.postCompletionError(tester.mCompletionCallback, null);
        }
    }

    // Success at once when the goal is already met; otherwise the tester waits under its key.
    private void waitFor(CompletionTester tester, String key, DJICompletionCallback callback) {
        // The callback is attached to the tester first, so completeIfVerified can later report
        // through tester.mCompletionCallback.
        tester.addCallback(callback);
        if (tester.Verify()) {
            CallbackDispatcher.postCompletionError(callback, null);
        } else {
            getCompletionCallbackHashMap().put(key, tester);
            // Waiting starts only when the goal isn't met yet; completeIfVerified removes the
            // entry and clears its handler messages.
            startCounting(tester);
        }
    }

    @Override
    public void getFirmwareVersion(DJICompletionCallbackWith<String> callback) {
        DataCommonGetVersion getVersion = new DataCommonGetVersion();
        getVersion.setDeviceType(DeviceType.GIMBAL);
        getVersion.start(new FirmwareVersionCallback(this, getVersion, callback));
    }

    @Override
    public void setGimbalStateUpdateCallback(GimbalStateUpdateCallback callback) {
        gimbalStateUpdateCallback = callback;
    }

    @Override
    public void setGimbalAdvancedSettingsStateUpdateCallback(GimbalAdvancedSettingsStateUpdateCallback callback) {
        // Stored in a static field, so the last listener set on any instance applies to every
        // instance.
        stateUpdateCallback = callback;
    }

    @Override
    public void setGimbalWorkMode(DJIGimbalWorkMode workMode, DJICompletionCallback callback) {
        // Unknown has no command mode, so it is rejected along with null.
        if (workMode == null || workMode == DJIGimbalWorkMode.Unknown) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // The mode is found by its numeric value and sent without a reply callback; success is
        // posted at once, so it doesn't confirm that the mode changed.
        DataSpecialControl.getInstance().setGimbalMode(DataGimbalControl.MODE.find(workMode.value())).start(20L);
        CallbackDispatcher.postCompletionError(callback, null);
    }

    @Override
    public void rotateGimbalByAngle(DJIGimbalRotateAngleMode rotateAngleMode, DJIGimbalAngleRotation pitchRotation, DJIGimbalAngleRotation rollRotation, DJIGimbalAngleRotation yawRotation, DJICompletionCallback callback) {
        // Disconnection is checked before the arguments, so a null mode while disconnected reports
        // COMMON_DISCONNECTED.
        if (!ServiceManager.getInstance().isConnected()) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
            return;
        }
        if (rotateAngleMode == null) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // Any mode other than AbsoluteAngle is treated as relative to the current attitude.
        boolean absolute = rotateAngleMode == DJIGimbalRotateAngleMode.AbsoluteAngle;
        float[] current = {mGimbalAttitude.pitch, mGimbalAttitude.roll, mGimbalAttitude.yaw};
        DJIGimbalAngleRotation[] rotations = {pitchRotation, rollRotation, yawRotation};
        DJIGimbalCapabilityKey[] keys = {DJIGimbalCapabilityKey.AdjustPitch, DJIGimbalCapabilityKey.AdjustRoll, DJIGimbalCapabilityKey.AdjustYaw};
        float[] targets = new float[3];
        boolean[] enabled = new boolean[3];
        // Index 0, 1 and 2 are pitch, roll and yaw in every array here.
        for (int i = 0; i < 3; i++) {
            DJIGimbalAngleRotation rotation = rotations[i];
            enabled[i] = rotation != null && rotation.enable;
            if (!enabled[i]) {
                continue;
            }
            // Clockwise keeps the sign and any other direction negates it: 15 counter-clockwise
            // becomes -15.
            float angle = (rotation.direction == DJIGimbalRotateDirection.Clockwise ? 1 : -1) * rotation.angle;
            // A nonzero turn on an unsupported axis fails the whole call before anything is sent;
            // a zero turn passes and that axis is disabled just below.
            if (!isSupported(keys[i]) && angle != 0.0f) {
                CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
                return;
            }
            // Relative example: current pitch -10 plus a change of -15 gives a target of -25, and
            // the target is also what goes to the tester.
            targets[i] = absolute ? angle : current[i] + angle;
            // An axis the model can't turn is sent as not to be changed.
            if (!isSupported(keys[i])) {
                enabled[i] = false;
            } else if (absolute && !isInRange(keys[i], angle)) {
                CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
                return;
            }
        }
        DataGimbalAbsAngleControl control = DataGimbalAbsAngleControl.getInstance().setControlMode(absolute);
        // Angles are sent in tenths of a degree: the target when absolute, the change when relative.
        control.setPitch((short) (10.0f * (absolute ? targets[0] : targets[0] - current[0])));
        control.setRoll((short) (10.0f * (absolute ? targets[1] : targets[1] - current[1])));
        control.setYaw((short) (10.0f * (absolute ? targets[2] : targets[2] - current[2])));
        // Every disabled axis is flagged invalid: axes left out of the call, null rotations and
        // unsupported axes with a zero turn.
        control.setPitchInvalid(!enabled[0]);
        control.setRollInvalid(!enabled[1]);
        control.setYawInvalid(!enabled[2]);
        // Ten times the completion time, truncated: 2.5 becomes 25.
        control.setOvertime((int) (10.0d * getCompletionTimeForControlAngleAction()));
        control.start();
        // The command has already gone out; with no callback there is nothing to report, so no
        // tester is registered.
        if (callback == null) {
            return;
        }
        if (movementTester == null) {
            CallbackDispatcher.postCompletionError(callback, null);
            return;
        }
        // The tester's parameter map is overwritten on each call, so a newer rotation replaces the
        // goals of one still waiting.
        HashMap params = (HashMap) movementTester.mParams;
        params.put("target pitch", Float.valueOf(targets[0]));
        params.put("target roll", Float.valueOf(targets[1]));
        params.put("target yaw", Float.valueOf(targets[2]));
        // The check flags are 1 or 0 as floats, so an axis left out of the call isn't required to
        // reach its target.
        params.put("check pitch", Float.valueOf(enabled[0] ? 1.0f : 0.0f));
        params.put("check roll", Float.valueOf(enabled[1] ? 1.0f : 0.0f));
        params.put("check yaw", Float.valueOf(enabled[2] ? 1.0f : 0.0f));
        params.put("allowableDeviation", Float.valueOf(ALLOWABLE_DEVIATION));
        waitFor(movementTester, "GIMBAL_MOVEMENT", callback);
    }

    @Override
    public void rotateGimbalBySpeed(DJIGimbalSpeedRotation pitchRotation, DJIGimbalSpeedRotation rollRotation, DJIGimbalSpeedRotation yawRotation, DJICompletionCallback callback) {
        if (!ServiceManager.getInstance().isConnected()) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_DISCONNECTED);
            return;
        }
        // Only a nonzero velocity on an unsupported axis is rejected; a null or zero rotation on
        // such an axis is allowed and sends 0.
        if ((pitchRotation != null && pitchRotation.angleVelocity != 0.0f && !isSupported(DJIGimbalCapabilityKey.AdjustPitch))
                || (rollRotation != null && rollRotation.angleVelocity != 0.0f && !isSupported(DJIGimbalCapabilityKey.AdjustRoll))
                || (yawRotation != null && yawRotation.angleVelocity != 0.0f && !isSupported(DJIGimbalCapabilityKey.AdjustYaw))) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        int pitch = speed(pitchRotation);
        int roll = speed(rollRotation);
        int yaw = speed(yawRotation);
        DataGimbalSpeedControl control = DataGimbalSpeedControl.getInstance();
        control.setPitch(pitch);
        control.setRoll(roll);
        control.setYaw(yaw);
        // All-zero speeds release the control.
        control.setPermission(pitch != 0 || roll != 0 || yaw != 0);
        control.start();
        // Success is posted once the command is sent; no tester waits on speed control.
        CallbackDispatcher.postCompletionError(callback, null);
    }

    // Ten times the velocity, signed by the direction.
    private int speed(DJIGimbalSpeedRotation rotation) {
        if (rotation == null) {
            return 0;
        }
        // Example: 3.57 counter-clockwise gives -35.7, which truncates toward zero to -35.
        return (int) ((rotation.direction == DJIGimbalRotateDirection.Clockwise ? 10.0f : -10.0f) * rotation.angleVelocity);
    }

    @Override
    public void resetGimbal(DJICompletionCallback callback) {
        // The reset command goes out before the callback check, so a null callback still resets
        // the gimbal.
        DataSpecialControl.getInstance().resetGimbal().start(20L);
        if (callback == null) {
            return;
        }
        if (resetTester == null) {
            CallbackDispatcher.postCompletionError(callback, null);
        } else {
            waitFor(resetTester, "RESET_GIMBAL", callback);
        }
    }

    @Override
    public void startGimbalAutoCalibration(DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void loadFactorySettings(DJICompletionCallback callback) {
        DataGimbalResetUserParams.getInstance().start(new FactorySettingsCallback(this, callback));
    }

    @Override
    public void fineTuneGimbalRollInDegrees(float degrees, DJICompletionCallback callback) {
        // Both bounds are inclusive: -10 and 10 pass, 10.01 fails.
        if (degrees > 10.0f || degrees < -10.0f) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // Sent in tenths of a degree.
        DataGimbalRollFinetune.getInstance().setFineTuneValue((byte) (int) (degrees * 10.0f)).start(new RollFineTuneCallback(this, callback));
    }

    protected void setUserParam(int value, UserParamKey key, final DJICompletionCallback callback) {
        // The value is boxed as an Integer under the key's name, and success reports a null error.
        DataGimbalSetUserParams.getInstance().setParam(key.value(), Integer.valueOf(value)).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIGimbalError.getDJIError(error));
            }
        });
    }

    protected void getUserParam(final UserParamKey key, final DJICompletionCallbackWith<Integer> callback) {
        DataGimbalGetUserParams.getInstance().setInfos(new String[]{key.value()}).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The answer is read from ParamInfoManager by the same key string once the request
                // succeeds.
                CallbackDispatcher.postCompletionWithResult(callback, Integer.valueOf(ParamInfoManager.read(key.value()).value.intValue()));
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionWithError(callback, DJIGimbalError.getDJIError(error));
            }
        });
    }

    // The setting is sent when the model supports it and the value lies in its range.
    private void setRangedParam(DJIGimbalCapabilityKey capability, UserParamKey key, int value, DJICompletionCallback callback) {
        // Support is checked before range, so an unsupported setting reports COMMON_UNSUPPORTED
        // whatever the value.
        if (!isSupported(capability)) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
        } else if (!isInRange(capability, value)) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            setUserParam(value, key, callback);
        }
    }

    private void getRangedParam(DJIGimbalCapabilityKey capability, UserParamKey key, DJICompletionCallbackWith<Integer> callback) {
        // Reads are gated only on support; no range applies.
        if (!isSupported(capability)) {
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            getUserParam(key, callback);
        }
    }

    // Only pitch and yaw have these settings.
    private static <T> T byAxis(DJIGimbalAxis axis, T pitch, T yaw) {
        // Roll or any other axis gives null, which the two callers report as COMMON_UNSUPPORTED.
        return axis == DJIGimbalAxis.Pitch ? pitch : axis == DJIGimbalAxis.Yaw ? yaw : null;
    }

    private void setAxisParam(DJIGimbalAxis axis, DJIGimbalCapabilityKey pitchCapability, DJIGimbalCapabilityKey yawCapability, UserParamKey pitchKey, UserParamKey yawKey, int value, DJICompletionCallback callback) {
        // Choosing the key doubles as the axis check, and it runs before any capability lookup.
        if (byAxis(axis, pitchKey, yawKey) == null) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            setRangedParam(byAxis(axis, pitchCapability, yawCapability), byAxis(axis, pitchKey, yawKey), value, callback);
        }
    }

    private void getAxisParam(DJIGimbalAxis axis, DJIGimbalCapabilityKey pitchCapability, DJIGimbalCapabilityKey yawCapability, UserParamKey pitchKey, UserParamKey yawKey, DJICompletionCallbackWith<Integer> callback) {
        if (byAxis(axis, pitchKey, yawKey) == null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            getRangedParam(byAxis(axis, pitchCapability, yawCapability), byAxis(axis, pitchKey, yawKey), callback);
        }
    }

    @Override
    public void setSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, boolean enabled, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Boolean> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        // Pitch and yaw each have their own capability range and parameter name; setAxisParam
        // picks the pair by axis.
        setAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackSpeedPitch, DJIGimbalCapabilityKey.SmoothTrackSpeedYaw, UserParamKey.SMOOTH_TRACK_PITCH_SPEED, UserParamKey.SMOOTH_TRACK_YAW_SPEED, value, callback);
    }

    @Override
    public void getSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackSpeedPitch, DJIGimbalCapabilityKey.SmoothTrackSpeedYaw, UserParamKey.SMOOTH_TRACK_PITCH_SPEED, UserParamKey.SMOOTH_TRACK_YAW_SPEED, callback);
    }

    @Override
    public void setSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        setAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch, DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw, UserParamKey.SMOOTH_TRACK_PITCH_ACCEL, UserParamKey.SMOOTH_TRACK_YAW_ACCEL, value, callback);
    }

    @Override
    public void getSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch, DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw, UserParamKey.SMOOTH_TRACK_PITCH_ACCEL, UserParamKey.SMOOTH_TRACK_YAW_ACCEL, callback);
    }

    @Override
    public void setSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        setAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch, DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw, UserParamKey.SMOOTH_TRACK_PITCH_DEADBAND, UserParamKey.SMOOTH_TRACK_YAW_DEADBAND, value, callback);
    }

    @Override
    public void getSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getAxisParam(axis, DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch, DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw, UserParamKey.SMOOTH_TRACK_PITCH_DEADBAND, UserParamKey.SMOOTH_TRACK_YAW_DEADBAND, callback);
    }

    @Override
    public void setControllerSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        setAxisParam(axis, DJIGimbalCapabilityKey.ControllerSpeedPitch, DJIGimbalCapabilityKey.ControllerSpeedYaw, UserParamKey.CONTROLLER_PITCH_SPEED, UserParamKey.CONTROLLER_YAW_SPEED, value, callback);
    }

    @Override
    public void getControllerSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getAxisParam(axis, DJIGimbalCapabilityKey.ControllerSpeedPitch, DJIGimbalCapabilityKey.ControllerSpeedYaw, UserParamKey.CONTROLLER_PITCH_SPEED, UserParamKey.CONTROLLER_YAW_SPEED, callback);
    }

    @Override
    public void setControllerSmoothingOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback) {
        setAxisParam(axis, DJIGimbalCapabilityKey.ControllerSmoothingPitch, DJIGimbalCapabilityKey.ControllerSmoothingYaw, UserParamKey.CONTROLLER_PITCH_SMOOTH, UserParamKey.CONTROLLER_YAW_SMOOTH, value, callback);
    }

    @Override
    public void getControllerSmoothingOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback) {
        getAxisParam(axis, DJIGimbalCapabilityKey.ControllerSmoothingPitch, DJIGimbalCapabilityKey.ControllerSmoothingYaw, UserParamKey.CONTROLLER_PITCH_SMOOTH, UserParamKey.CONTROLLER_YAW_SMOOTH, callback);
    }

    @Override
    public void getAdvancedSettingsProfile(DJICompletionCallbackWith<DJIGimbalAdvancedSettingsProfile> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setAdvancedSettingsProfile(DJIGimbalAdvancedSettingsProfile profile, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setPitchRangeExtensionEnabled(boolean enabled, DJICompletionCallback callback) {
        // Enabled is sent as 1, disabled as 0.
        if (!isSupported(DJIGimbalCapabilityKey.PitchRangeExtension)) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
        } else {
            setUserParam(enabled ? 1 : 0, UserParamKey.PITCH_RANGE_EXTENSION, callback);
        }
    }

    @Override
    public void getPitchRangeExtensionEnabled(final DJICompletionCallbackWith<Boolean> callback) {
        // Returns before the support check, so with no callback nothing is read or reported.
        if (callback == null) {
            return;
        }
        if (!isSupported(DJIGimbalCapabilityKey.PitchRangeExtension)) {
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }
        // Converts the Integer read: only 1 counts as enabled, so 0 or any other value gives
        // false.
        getUserParam(UserParamKey.PITCH_RANGE_EXTENSION, new DJICompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                callback.onSuccess(Boolean.valueOf(value.intValue() == 1));
            }

            @Override
            public void onFailure(DJIError error) {
                // The caller's callback is invoked directly, because getUserParam already posts
                // through CallbackDispatcher.
                callback.onFailure(error);
            }
        });
    }
}
