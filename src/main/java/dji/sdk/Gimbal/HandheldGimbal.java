/*
 * Adds handheld behaviour to Inspire1Gimbal: capability limits, smooth-track and profile settings
 * stored as user parameters, controller-mode and selfie commands, and auto-calibration.
 * Calibration spans two threads. startGimbalAutoCalibration sends the command;
 * AutoCalibrationCallback then installs calibrationLatch and waits on it; status pushes handled in
 * onEventBackgroundThread record the result and release the latch. User-parameter pushes are kept
 * in userParams, which getAdvancedSettingsProfile reads, and are turned into state updates for a
 * registered listener.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataBaseGetting;
import dji.midware.data.model.P3.DataBaseSetting;
import dji.midware.data.model.P3.DataGimbalAutoCalibration;
import dji.midware.data.model.P3.DataGimbalGetPushAutoCalibrationStatus;
import dji.midware.data.model.P3.DataGimbalGetPushUserParams;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

public class HandheldGimbal
    extends Inspire1Gimbal
{

    public static final String HANDHELD_TAG = "DJIHandheldGimbal";
    DJIError calibrationError;
    /**
     * Status from the previous calibration push. Starting at -1 means the first push alone can
     * never be taken as the end of a calibration.
     */
    private int lastCalibrationStatus;
    /**
     * Created by AutoCalibrationCallback before it waits, and counted down by
     * onEventBackgroundThread when calibration ends.
     */
    CountDownLatch calibrationLatch;
    /**
     * Result of the last finished calibration, read by AutoCalibrationCallback after the latch is
     * released. It stays true until a failed run is seen.
     */
    boolean calibrationSucceeded;
    private DJIError timeoutError;

    public HandheldGimbal()
    {
        lastCalibrationStatus = -1;
        calibrationSucceeded = true;
        
        // The Inspire1Gimbal constructor has already run and added its own limits. The
        // capabilities are reset before the handheld limits below are added; these list no roll
        // range and allow pitch down to -120.
        resetCapabilities();
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustPitch, Integer.valueOf(-120), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustYaw, Integer.valueOf(-180), Integer.valueOf(180));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSpeedYaw, Integer.valueOf(0), Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSmoothingPitch, Integer.valueOf(0), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSmoothingYaw, Integer.valueOf(0), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch,  Integer.valueOf(1),  Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw,  Integer.valueOf(1),  Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackSpeedPitch,  Integer.valueOf(1),  Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackSpeedYaw,  Integer.valueOf(1),  Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch,  Integer.valueOf(0),  Integer.valueOf(90));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw,  Integer.valueOf(0),  Integer.valueOf(90));
        addCapabilityFlag(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackEnabledPitch,  true);
        addCapabilityFlag(DJIGimbal.DJIGimbalCapabilityKey.SmoothTrackEnabledYaw,  true);
        addCapabilityFlag(DJIGimbal.DJIGimbalCapabilityKey.AdvancedSettingsProfile,  true);

        
    }

    public void getAdvancedSettingsProfile(DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalAdvancedSettingsProfile> completionCallbackWith)
    {
        if (completionCallbackWith != null)
        {
            // userParams stays null until the first user-parameter push is handled, so a read
            // before then is reported as COMMON_TIMEOUT. A null callback makes the call do
            // nothing.
            if (userParams == null)
            {
                CallbackDispatcher.postCompletionWithError(completionCallbackWith, DJIGimbalError.COMMON_TIMEOUT);
                return;
            } else
            {
                CallbackDispatcher.postCompletionWithResult(completionCallbackWith, DJIGimbal.DJIGimbalAdvancedSettingsProfile.find(userParams.getPresetID()));
                return;
            }
        }
    }

    public void getGimbalControllerMode(DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalControllerMode> completionCallbackWith)
    {
        DataBaseGetting getter = new DataBaseGetting();
        // The getter is also handed to the callback, so the value decoded from the reply can be
        // read from this same object.
        getter.setCmdSet(CmdSet.GIMBAL).setCmdId(CmdIdGimbal.CmdIdType.GetControlDirection.value()).setReceiver(DeviceType.GIMBAL).start(new ControllerModeGetCallback(this, getter, completionCallbackWith));
    }

    public void getSmoothTrackEnabledOnAxis(DJIGimbal.DJIGimbalAxis axis, DJIBaseComponent.DJICompletionCallbackWith<Boolean> completionCallbackWith)
    {
        // Any axis other than Pitch, Roll included, reads the yaw smooth-track flag.
        // SmoothTrackEnabledCallback turns the raw integer into a Boolean.
        if (completionCallbackWith != null)
            getUserParam(axis != DJIGimbal.DJIGimbalAxis.Pitch ? BaseGimbal.UserParamKey.YAW_SMOOTH_TRACK_ENABLED : BaseGimbal.UserParamKey.PITCH_SMOOTH_TRACK_ENABLED, new SmoothTrackEnabledCallback(this, completionCallbackWith));
    }

    public void onEventBackgroundThread(DataGimbalGetPushAutoCalibrationStatus push)
    {
        boolean succeeded = true;
        // Calibration has ended once the status leaves 1; a final status of 0 means success.
        if (push.getStatus() != 1 && lastCalibrationStatus == 1) {
            if (push.getStatus() != 0)
                succeeded = false;
            calibrationSucceeded = succeeded;
            Util.cdlCountDown(calibrationLatch);
        }
        // The status is stored on every push, so the next push can detect the move away from 1.
        lastCalibrationStatus = push.getStatus();
    }

    public void onEventMainThread(DataGimbalGetPushUserParams params)
    {
        // The latest push is kept even when there is no listener, so later profile reads see
        // current values.
        userParams = params;
        if (stateUpdateCallback != null)
        {
            boolean yawSmoothTrack;
            boolean pitchSmoothTrack;
            DJIGimbal.DJIGimbalAdvancedSettingsState state;
            // Each smooth-track flag is true only for a value of exactly 1.
            if (params.getYawSmoothTrack() == 1)
                yawSmoothTrack = true;
            else
                yawSmoothTrack = false;
            if (params.getPitchSmoothTrack() == 1)
                pitchSmoothTrack = true;
            else
                pitchSmoothTrack = false;
            state = new DJIGimbal.DJIGimbalAdvancedSettingsState(DJIGimbal.DJIGimbalAdvancedSettingsProfile.find(params.getPresetID()), yawSmoothTrack, pitchSmoothTrack, params.getYawSpeed(), params.getPitchSpeed(), params.getYawDeadband(), params.getPitchDeadband(), params.getYawAccel(), params.getPitchAccel(), params.getStickYawSmooth(), params.getStickPitchSmooth(), params.getStickYawSpeed(), params.getStickPitchSpeed());
            // The listener is called from a posted StateUpdateRunnable, not directly from this
            // handler.
            CallbackDispatcher.post(new StateUpdateRunnable(this, state));
        }
    }

    public void setAdvancedSettingsProfile(DJIGimbal.DJIGimbalAdvancedSettingsProfile profile, DJIBaseComponent.DJICompletionCallback completionCallback)
    {
        // Unknown is rejected with COMMON_PARAM_ILLEGAL before anything is sent. Any other profile
        // is written as its value() under the TABLE_CHOICE user parameter.
        if (profile == DJIGimbal.DJIGimbalAdvancedSettingsProfile.Unknown)
        {
            CallbackDispatcher.postCompletionError(completionCallback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        } else
        {
            setUserParam(profile.value(), BaseGimbal.UserParamKey.TABLE_CHOICE, completionCallback);
            return;
        }
    }

    public void setGimbalAdvancedSettingsStateUpdateCallback(DJIGimbal.GimbalAdvancedSettingsStateUpdateCallback callback)
    {
        super.setGimbalAdvancedSettingsStateUpdateCallback(callback);
        // The current user-parameter push is replayed at once, so a new listener gets a state
        // without waiting for the next push.
        onEventMainThread(DataGimbalGetPushUserParams.getInstance());
    }

    /**
     * Sends the mode's ordinal as the raw value. The DJIGimbalControllerMode order must therefore
     * match the mapping ControllerModeGetCallback uses through values().
     */
    public void setGimbalControllerMode(DJIGimbal.DJIGimbalControllerMode mode, DJIBaseComponent.DJICompletionCallback completionCallback)
    {
        (new DataBaseSetting()).setCmdSet(CmdSet.GIMBAL).setCmdId(CmdIdGimbal.CmdIdType.SetControlDirection.value()).setReceiver(DeviceType.GIMBAL).setValue(mode.ordinal()).start(new ControllerModeSetCallback(this, completionCallback));
    }

    public void setSmoothTrackEnabledOnAxis(DJIGimbal.DJIGimbalAxis axis, boolean enabled, DJIBaseComponent.DJICompletionCallback completionCallback)
    {
        int value;
        if (enabled)
            value = 1;
        else
            value = 0;
        // Pitch writes the pitch flag and every other axis the yaw flag, the same mapping the
        // getter uses. True is sent as 1 and false as 0.
        setUserParam(value, axis == DJIGimbal.DJIGimbalAxis.Pitch ? BaseGimbal.UserParamKey.PITCH_SMOOTH_TRACK_ENABLED : BaseGimbal.UserParamKey.YAW_SMOOTH_TRACK_ENABLED, completionCallback);
    }

    public void startGimbalAutoCalibration(DJIBaseComponent.DJICompletionCallback completionCallback)
    {
        // On success, AutoCalibrationCallback blocks its calling thread for up to 300000 ms on
        // calibrationLatch, which onEventBackgroundThread releases.
        DataGimbalAutoCalibration.getInstance().start(new AutoCalibrationCallback(this, completionCallback));
    }

    public void toggleGimbalSelfie(DJIBaseComponent.DJICompletionCallback completionCallback)
    {
        // Success is posted right after the command is started, without waiting for any reply from
        // the gimbal.
        DataSpecialControl.getInstance().selfieGimbal().start(20L);
        CallbackDispatcher.postCompletionError(completionCallback, null);
    }

}
