/*
 * Defines the abstract gimbal component that concrete gimbals extend, along with the enums, value
 * classes and listener interfaces passed to and from it. Every command is asynchronous. Actions
 * and setters take a completion callback, and getters take a callback that carries the result.
 * State reaches the app through pushes to the two listeners registered by the update-callback
 * setters. Each model fills the capability map, and each DJIGimbalCapabilityKey names the class
 * its entry has. The only concrete behavior here is the angle-action completion time and the
 * profile code lookup.
 */
package dji.sdk.Gimbal;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.DJIParamCapability;
import dji.sdk.util.DJIParamMinMaxCapability;

import java.util.Map;

/**
 * The gimbal component: rotation by angle or speed, work mode, reset, calibration, roll fine-tune
 * and the advanced (smooth track and controller) settings. The capability map tells which axes and
 * settings a model supports and their ranges.
 */
public abstract class DJIGimbal extends DJIBaseComponent {

    /**
     * Held for subclasses as pitch, roll and yaw in degrees.
     */
    protected DJIGimbalAttitude mGimbalAttitude;
    /**
     * Protected so subclasses can fill it at construction; an entry's type should match its key's
     * capabilityClass(), so code reading a range key can treat the entry as a
     * DJIParamMinMaxCapability.
     */
    protected Map<DJIGimbalCapabilityKey, DJIParamCapability> gimbalCapability;
    // Seconds an absolute or relative angle rotation may take.
    protected double completionTimeForControlAngleAction = 1.0d;

    /**
     * The chosen mode applies to all three axis rotations passed in the same rotateGimbalByAngle
     * call.
     */
    public enum DJIGimbalRotateAngleMode {
        RelativeAngle,
        AbsoluteAngle
    }

    /**
     * Both rotation classes carry this instead of a signed number, so their angle or speed is
     * given as a magnitude.
     */
    public enum DJIGimbalRotateDirection {
        Clockwise,
        CounterClockwise
    }

    /**
     * Picks the axis for the per-axis smooth track and controller getters and setters, whose
     * capability keys exist only in Pitch and Yaw forms.
     */
    public enum DJIGimbalAxis {
        Pitch,
        Roll,
        Yaw
    }

    /**
     * value() gives each mode's numeric code, 0 to 2 for the known modes and 255 for Unknown;
     * unlike DJIGimbalAdvancedSettingsProfile, this enum has no lookup from code back to constant.
     */
    public enum DJIGimbalWorkMode {
        FreeMode(0),
        FpvMode(1),
        YawFollowMode(2),
        Unknown(255);

        private final int value;

        DJIGimbalWorkMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Reported separately for pitch and roll in DJIGimbalState.
     */
    public enum DJIGimbalBalanceTestResult {
        Great,
        Good,
        Bad,
        Unknown
    }

    public enum DJIGimbalControllerMode {
        Normal,
        Reversed
    }

    /**
     * Codes run 0 to 4 in declaration order, with 255 for Unknown; find maps a code back to its
     * constant.
     */
    public enum DJIGimbalAdvancedSettingsProfile {
        Fast(0),
        Medium(1),
        Slow(2),
        Custom1(3),
        Custom2(4),
        Unknown(255);

        private final int value;

        DJIGimbalAdvancedSettingsProfile(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Linear scan over values(), comparing stored codes. For example, find(3) returns Custom1
         * and find(7) falls through to Unknown; find(255) also returns Unknown, so an unmatched
         * code and the code 255 give the same result.
         */
        public static DJIGimbalAdvancedSettingsProfile find(int value) {
            for (DJIGimbalAdvancedSettingsProfile profile : values()) {
                if (profile.value == value) {
                    return profile;
                }
            }
            return Unknown;
        }
    }

    /** Range keys hold a DJIParamMinMaxCapability, the others a plain supported flag. */
    public enum DJIGimbalCapabilityKey {
        /**
         * Of the 35 keys, four use DJIParamCapability: PitchRangeExtension,
         * SmoothTrackEnabledPitch, SmoothTrackEnabledYaw and AdvancedSettingsProfile. Every other
         * key uses DJIParamMinMaxCapability, so adding a key means choosing which of the two its
         * map entry will be.
         */
        AdjustPitch(DJIParamMinMaxCapability.class),
        AdjustYaw(DJIParamMinMaxCapability.class),
        AdjustRoll(DJIParamMinMaxCapability.class),
        PitchRangeExtension(DJIParamCapability.class),
        ControllerSpeedPitch(DJIParamMinMaxCapability.class),
        ControllerSpeedYaw(DJIParamMinMaxCapability.class),
        ControllerSmoothingPitch(DJIParamMinMaxCapability.class),
        ControllerSmoothingYaw(DJIParamMinMaxCapability.class),
        ControllerDeadbandPitch(DJIParamMinMaxCapability.class),
        ControllerDeadbandYaw(DJIParamMinMaxCapability.class),
        SmoothTrackEnabledPitch(DJIParamCapability.class),
        SmoothTrackEnabledYaw(DJIParamCapability.class),
        SmoothTrackAccelerationPitch(DJIParamMinMaxCapability.class),
        SmoothTrackAccelerationYaw(DJIParamMinMaxCapability.class),
        SmoothTrackSpeedPitch(DJIParamMinMaxCapability.class),
        SmoothTrackSpeedYaw(DJIParamMinMaxCapability.class),
        SmoothTrackDeadbandPitch(DJIParamMinMaxCapability.class),
        SmoothTrackDeadbandYaw(DJIParamMinMaxCapability.class),
        EndpointPitchUp(DJIParamMinMaxCapability.class),
        EndpointPitchDown(DJIParamMinMaxCapability.class),
        EndpointYawLeft(DJIParamMinMaxCapability.class),
        EndpointYawRight(DJIParamMinMaxCapability.class),
        MotorControlStiffnessPitch(DJIParamMinMaxCapability.class),
        MotorControlStiffnessYaw(DJIParamMinMaxCapability.class),
        MotorControlStiffnessRoll(DJIParamMinMaxCapability.class),
        MotorControlStrengthPitch(DJIParamMinMaxCapability.class),
        MotorControlStrengthYaw(DJIParamMinMaxCapability.class),
        MotorControlStrengthRoll(DJIParamMinMaxCapability.class),
        MotorControlGyroFilteringPitch(DJIParamMinMaxCapability.class),
        MotorControlGyroFilteringYaw(DJIParamMinMaxCapability.class),
        MotorControlGyroFilteringRoll(DJIParamMinMaxCapability.class),
        MotorControlPrecontrolPitch(DJIParamMinMaxCapability.class),
        MotorControlPrecontrolYaw(DJIParamMinMaxCapability.class),
        MotorControlPrecontrolRoll(DJIParamMinMaxCapability.class),
        /**
         * Listed with the flag class even though the profile itself has five selectable values
         * besides Unknown.
         */
        AdvancedSettingsProfile(DJIParamCapability.class);

        /**
         * Fixed per constant; lets code that fills or reads gimbalCapability check an entry's type
         * against its key.
         */
        private final Class<?> capabilityClass;

        DJIGimbalCapabilityKey(Class<?> capabilityClass) {
            this.capabilityClass = capabilityClass;
        }

        public Class<?> capabilityClass() {
            return this.capabilityClass;
        }
    }

    /** Angles in degrees. */
    public static class DJIGimbalAttitude {
        /**
         * Public and mutable, with no copying done by this class, so every holder of the same
         * instance sees a write to these fields.
         */
        public float pitch;
        public float roll;
        public float yaw;

        public DJIGimbalAttitude(float pitch, float roll, float yaw) {
            this.pitch = pitch;
            this.roll = roll;
            this.yaw = yaw;
        }
    }

    /** Rotation of one axis by an angle in degrees; the direction gives the sign. */
    public static class DJIGimbalAngleRotation {
        /**
         * Travels with the angle for each axis; how a disabled axis is treated is left to the
         * rotateGimbalByAngle implementation.
         */
        public boolean enable;
        public float angle;
        public DJIGimbalRotateDirection direction;

        public DJIGimbalAngleRotation(boolean enable, float angle, DJIGimbalRotateDirection direction) {
            this.enable = enable;
            this.angle = angle;
            this.direction = direction;
        }
    }

    /** Rotation of one axis at a speed in degrees per second; the direction gives the sign. */
    public static class DJIGimbalSpeedRotation {
        /**
         * A magnitude in degrees per second; the sign comes from direction.
         */
        public float angleVelocity;
        public DJIGimbalRotateDirection direction;

        public DJIGimbalSpeedRotation(float angleVelocity, DJIGimbalRotateDirection direction) {
            this.angleVelocity = angleVelocity;
            this.direction = direction;
        }
    }

    /**
     * Mutable snapshot passed with each GimbalStateUpdateCallback push; the constructor sets all
     * eleven fields, and the setters change them one at a time.
     */
    public static class DJIGimbalState {
        private DJIGimbalAttitude attitudeInDegrees;
        private int rollFineTuneInDegrees;
        private DJIGimbalWorkMode workMode;
        private boolean attitudeReset;
        private boolean calibrating;
        private boolean calibrationSuccess;
        /**
         * The three stop flags are written by setPitchReachMax, setRollReachMax and setYawReachMax
         * and read by the matching isPitchAtStop, isRollAtStop and isYawAtStop getters.
         */
        private boolean pitchAtStop;
        private boolean rollAtStop;
        private boolean yawAtStop;
        private DJIGimbalBalanceTestResult pitchBalanceResult;
        private DJIGimbalBalanceTestResult rollBalanceResult;

        public DJIGimbalState(DJIGimbalAttitude attitude, int rollFineTune, DJIGimbalWorkMode workMode,
                              boolean attitudeReset, boolean calibrating, boolean calibrationSuccess,
                              boolean pitchAtStop, boolean rollAtStop, boolean yawAtStop,
                              DJIGimbalBalanceTestResult pitchBalanceResult, DJIGimbalBalanceTestResult rollBalanceResult) {
            // The attitude is kept by reference, so later writes to its public fields show through
            // getAttitudeInDegrees.
            this.attitudeInDegrees = attitude;
            this.rollFineTuneInDegrees = rollFineTune;
            this.workMode = workMode;
            this.attitudeReset = attitudeReset;
            this.calibrating = calibrating;
            this.calibrationSuccess = calibrationSuccess;
            this.pitchAtStop = pitchAtStop;
            this.rollAtStop = rollAtStop;
            this.yawAtStop = yawAtStop;
            this.pitchBalanceResult = pitchBalanceResult;
            this.rollBalanceResult = rollBalanceResult;
        }

        public DJIGimbalAttitude getAttitudeInDegrees() {
            return this.attitudeInDegrees;
        }

        public void setAttitude(DJIGimbalAttitude attitude) {
            this.attitudeInDegrees = attitude;
        }

        public int getRollFineTuneInDegrees() {
            return this.rollFineTuneInDegrees;
        }

        public void setRollFineTune(int rollFineTune) {
            this.rollFineTuneInDegrees = rollFineTune;
        }

        public DJIGimbalWorkMode getWorkMode() {
            return this.workMode;
        }

        public void setWorkMode(DJIGimbalWorkMode workMode) {
            this.workMode = workMode;
        }

        public void setAttitudeReset(boolean attitudeReset) {
            this.attitudeReset = attitudeReset;
        }

        public boolean isCalibrating() {
            return this.calibrating;
        }

        public void setCalibrating(boolean calibrating) {
            this.calibrating = calibrating;
        }

        public boolean isCalibrationSuccess() {
            return this.calibrationSuccess;
        }

        public void setIsCalibrationSuccess(boolean calibrationSuccess) {
            this.calibrationSuccess = calibrationSuccess;
        }

        public boolean isPitchAtStop() {
            return this.pitchAtStop;
        }

        public void setPitchReachMax(boolean pitchAtStop) {
            this.pitchAtStop = pitchAtStop;
        }

        public boolean isRollAtStop() {
            return this.rollAtStop;
        }

        public void setRollReachMax(boolean rollAtStop) {
            this.rollAtStop = rollAtStop;
        }

        public boolean isYawAtStop() {
            return this.yawAtStop;
        }

        public void setYawReachMax(boolean yawAtStop) {
            this.yawAtStop = yawAtStop;
        }
    }

    /** Smooth track and controller settings as the gimbal last pushed them. */
    public static class DJIGimbalAdvancedSettingsState {
        /**
         * Both fields are final, so each pushed update needs a new instance.
         */
        private final DJIGimbalAdvancedSettingsProfile profile;
        private final boolean yawSmoothTrackEnabled;

        /**
         * After the profile, the values come in yaw-then-pitch pairs: enable flags, smooth track
         * speed, deadband and acceleration, then controller smoothing and speed coefficient. Only
         * the profile and the yaw smooth track flag can be read back from the instance.
         */
        public DJIGimbalAdvancedSettingsState(DJIGimbalAdvancedSettingsProfile profile, boolean yawSmoothTrackEnabled,
                                              boolean pitchSmoothTrackEnabled, int yawSmoothTrackSpeed, int pitchSmoothTrackSpeed,
                                              int yawSmoothTrackDeadband, int pitchSmoothTrackDeadband,
                                              int yawSmoothTrackAcceleration, int pitchSmoothTrackAcceleration,
                                              int yawControllerSmoothingFactor, int pitchControllerSmoothingFactor,
                                              int yawControllerSpeedCoefficient, int pitchControllerSpeedCoefficient) {
            this.profile = profile;
            this.yawSmoothTrackEnabled = yawSmoothTrackEnabled;
        }

        public DJIGimbalAdvancedSettingsProfile getAdvancedSettingsProfile() {
            return this.profile;
        }

        public boolean isSmoothTrackEnabledYaw() {
            return this.yawSmoothTrackEnabled;
        }
    }

    /**
     * Each listener gets the sending gimbal along with the state, so one listener can serve
     * several gimbals.
     */
    public interface GimbalStateUpdateCallback {
        void onGimbalStateUpdate(DJIGimbal gimbal, DJIGimbalState state);
    }

    /**
     * Receives the advanced settings snapshot for the sending gimbal, in the same
     * gimbal-plus-state form as the state listener.
     */
    public interface GimbalAdvancedSettingsStateUpdateCallback {
        void onGimbalAdvancedSettingsStateUpdate(DJIGimbal gimbal, DJIGimbalAdvancedSettingsState state);
    }

    /**
     * Defaults to 1.0 seconds; subclasses may set the protected field to a different time.
     */
    public double getCompletionTimeForControlAngleAction() {
        return this.completionTimeForControlAngleAction;
    }

    public abstract void setGimbalStateUpdateCallback(GimbalStateUpdateCallback callback);

    public abstract void setGimbalAdvancedSettingsStateUpdateCallback(GimbalAdvancedSettingsStateUpdateCallback callback);

    /**
     * Like every command below, this returns nothing; success or the error arrives through the
     * callback.
     */
    public abstract void setGimbalWorkMode(DJIGimbalWorkMode workMode, DJICompletionCallback callback);

    /**
     * Takes one rotation per axis plus one mode for all of them; the AdjustPitch, AdjustRoll and
     * AdjustYaw range keys give each model's per-axis limits.
     */
    public abstract void rotateGimbalByAngle(DJIGimbalRotateAngleMode rotateAngleMode, DJIGimbalAngleRotation pitchRotation, DJIGimbalAngleRotation rollRotation, DJIGimbalAngleRotation yawRotation, DJICompletionCallback callback);

    public abstract void rotateGimbalBySpeed(DJIGimbalSpeedRotation pitchRotation, DJIGimbalSpeedRotation rollRotation, DJIGimbalSpeedRotation yawRotation, DJICompletionCallback callback);

    public abstract void resetGimbal(DJICompletionCallback callback);

    public abstract void startGimbalAutoCalibration(DJICompletionCallback callback);

    public abstract void loadFactorySettings(DJICompletionCallback callback);

    public abstract void fineTuneGimbalRollInDegrees(float degrees, DJICompletionCallback callback);

    /**
     * The per-axis settings from here on have capability keys only for Pitch and Yaw, so a Roll
     * argument has no range entry to check against.
     */
    public abstract void setSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, boolean enabled, DJICompletionCallback callback);

    public abstract void getSmoothTrackEnabledOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Boolean> callback);

    public abstract void setSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback);

    public abstract void getSmoothTrackSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback);

    public abstract void setSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback);

    public abstract void getSmoothTrackAccelerationOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback);

    public abstract void setSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback);

    public abstract void getSmoothTrackDeadbandOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback);

    public abstract void setControllerSpeedOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback);

    public abstract void getControllerSpeedOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback);

    public abstract void setControllerSmoothingOnAxis(DJIGimbalAxis axis, int value, DJICompletionCallback callback);

    public abstract void getControllerSmoothingOnAxis(DJIGimbalAxis axis, DJICompletionCallbackWith<Integer> callback);

    public abstract void getAdvancedSettingsProfile(DJICompletionCallbackWith<DJIGimbalAdvancedSettingsProfile> callback);

    public abstract void setAdvancedSettingsProfile(DJIGimbalAdvancedSettingsProfile profile, DJICompletionCallback callback);

    /**
     * Backed by the PitchRangeExtension flag key; P4Gimbal, for example, sets that flag to true.
     */
    public abstract void setPitchRangeExtensionEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void getPitchRangeExtensionEnabled(DJICompletionCallbackWith<Boolean> callback);
}
