/*
 * Drives the Zenmuse X3 camera: it states which features this model has and turns each SDK call
 * into one or more camera commands. Most setters check their input, or firmware state read from
 * pushed-status singletons, then start a data request whose callback object reports through
 * CallbackDispatcher. Steps that must follow one another, such as a shoot mode before a shot or
 * turning slow motion off before a resolution change, are Runnables posted to the main-looper
 * handler by the previous step's success callback. Getters that need no request answer at once
 * from the latest pushed shot parameters.
 */
package dji.sdk.Camera;

import android.os.Handler;
import android.os.Looper;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataCameraGetAudio;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetRecordFan;
import dji.midware.data.model.P3.DataCameraPhotoParams;
import dji.midware.data.model.P3.DataCameraSetAudio;
import dji.midware.data.model.P3.DataCameraSetAudioGain;
import dji.midware.data.model.P3.DataCameraSetByKey;
import dji.midware.data.model.P3.DataCameraSetDigitalZoom;
import dji.midware.data.model.P3.DataCameraSetRecordFan;
import dji.midware.data.model.P3.DataCameraSetSlowMotion;
import dji.midware.data.model.P3.DataCameraSetTimeLapse;
import dji.midware.data.model.P3.DataOsdGetMicGain;
import dji.sdk.Camera.DJICameraSettingsDef.CameraDigitalFilter;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraShootPhotoMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoFrameRate;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoResolution;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWithThreeParam;
import dji.sdk.base.DJICameraError;
import dji.sdk.base.DJIError;

public class ZenmuseX3Camera extends CameraController {
    /**
     * Bound to the main looper, so every posted step runs on the main thread; package-private
     * because the step callbacks post their follow-up Runnables through it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The media manager made here is the one getMediaManager later returns.
     */
    public ZenmuseX3Camera() {
        this.mMediaManager = new DJIMediaManager();
    }

    @Override
    public boolean isSlowMotionSupported() {
        return true;
    }

    @Override
    public boolean isPlaybackSupported() {
        return false;
    }

    @Override
    public boolean isTimeLapseSupported() {
        return true;
    }

    @Override
    public boolean isAudioRecordSupported() {
        return true;
    }

    @Override
    public boolean isMediaDownloadModeSupported() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return "Zenmuse X3";
    }

    @Override
    public void startShootPhoto(CameraShootPhotoMode photoMode, DJICompletionCallback callback) {
        // While the camera reports it is storing, no shot is attempted and the caller gets an
        // unsupported-state error.
        if (DataCameraGetPushStateInfo.getInstance().getIsStoring()) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.CAMERA_UNSUPPORTED_CMD_STATE);
            return;
        }
        // Photo type code sent with the shoot command, filled in below
        final int[] code = new int[]{-1};
        // Count 2 and period 5 for the time-lapse shoot mode, since StartTimeLapseRunnable reads
        // index 0 as count and index 1 as period.
        int[] mode = new int[]{2, 5};
        // All four steps are built whatever the mode; the shot step reads code[0] only when it
        // runs, so the assignment in each branch below, made before posting, is what it sends.
        Runnable shootPhotoRunnable = new ShootPhotoRunnable(this, code, callback);
        Runnable timeLapseRunnable = new StartTimeLapseRunnable(this, mode, callback, shootPhotoRunnable);
        Runnable intervalModeRunnable = new IntervalModeRunnable(this, mode, callback, shootPhotoRunnable);
        Runnable intervalRunnable = new IntervalShootRunnable(this, callback, mode, intervalModeRunnable);
        // Time-lapse sends code 6, and the posted step is handed timeLapseRunnable, whose success
        // posts the shot step.
        if (photoMode == CameraShootPhotoMode.TimeLapse) {
            code[0] = 6;
            handler.post(new TimeLapseShootRunnable(this, callback, mode, timeLapseRunnable));
        } else if (photoMode == CameraShootPhotoMode.Single) {
            code[0] = 1;
            handler.post(shootPhotoRunnable);
        } else if (photoMode == CameraShootPhotoMode.HDR) {
            code[0] = 2;
            handler.post(shootPhotoRunnable);
        } else if (photoMode == CameraShootPhotoMode.Burst) {
            code[0] = 4;
            handler.post(shootPhotoRunnable);
        } else if (photoMode == CameraShootPhotoMode.AEBCapture) {
            code[0] = 5;
            handler.post(shootPhotoRunnable);
        } else if (photoMode == CameraShootPhotoMode.Interval) {
            // Interval reuses code 6, like time-lapse, but its posted step is handed the
            // interval-mode chain instead.
            code[0] = 6;
            handler.post(intervalRunnable);
        } else {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        }
    }

    @Override
    public void getVideoSlowMotionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        // With a null callback nothing is read or reported.
        if (callback != null) {
            DataCameraGetPushShotParams params = DataCameraGetPushShotParams.getInstance();
            // Answered from the cached pushed record mode with no request: 2 means slow motion on,
            // 0 or 1 off, and any other value, for example 3, gives an unknown error.
            if (params.getVideoRecordMode() == 2) {
                CallbackDispatcher.postCompletionWithResult(callback, Boolean.valueOf(true));
            } else if (params.getVideoRecordMode() == 0 || params.getVideoRecordMode() == 1) {
                CallbackDispatcher.postCompletionWithResult(callback, Boolean.valueOf(false));
            } else {
                CallbackDispatcher.postCompletionWithError(callback, DJICameraError.COMMON_UNKNOWN);
            }
        }
    }

    @Override
    public void setAudioRecordEnabled(boolean enabled, DJICompletionCallback callback) {
        new DataCameraSetAudio().setEnable(enabled).start(new SetAudioRecordCallback(this, callback));
    }

    @Override
    public void getAudioRecordEnabled(DJICompletionCallbackWith<Boolean> callback) {
        // A new request is made each call and handed to the callback too, so the reply is read
        // from the very object that was started.
        DataCameraGetAudio getAudio = new DataCameraGetAudio();
        getAudio.start(new GetAudioRecordCallback(this, callback, getAudio));
    }

    @Override
    public void setAudioGain(int value, DJICompletionCallback callback) {
        // Accepts 0 to 100 inclusive; 101 or -1 fails with invalid-param and nothing is sent.
        if (value < 0 || value > 100) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.CAMERA_INVALID_PARAM);
        } else {
            DataCameraSetAudioGain.getInstance().setGain(value).start(new SetAudioGainCallback(this, callback));
        }
    }

    @Override
    public void getAudioGain(DJICompletionCallbackWith<Integer> callback) {
        // The shared singleton request is started and passed to the callback, which reads the gain
        // from it on success.
        DataOsdGetMicGain micGain = DataOsdGetMicGain.getInstance();
        micGain.start(new GetAudioGainCallback(this, callback, micGain));
    }

    @Override
    public void setDigitalFilter(CameraDigitalFilter digitalFilter, DJICompletionCallback callback) {
        // Unknown is refused up front; any other filter is sent as its value() under the key
        // DigitalFilter.
        if (digitalFilter == CameraDigitalFilter.Unknown) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        } else {
            DataCameraSetByKey setByKey = new DataCameraSetByKey();
            setByKey.setKey("DigitalFilter");
            setByKey.setValue(digitalFilter.value());
            setByKey.start(new SetDigitalFilterCallback(this, callback));
        }
    }

    @Override
    public void setPhotoTimeLapseIntervalDurationAndFileFormat(int interval, int duration, CameraPhotoTimeLapseFileFormat fileFormat, DJICompletionCallback callback) {
        // Interval limits depend on format: JPEGAndVideo needs 20 to 1000, any other format 10 to
        // 1000; for example 15 fails with JPEGAndVideo but passes this check for any other format.
        if (CameraPhotoTimeLapseFileFormat.JPEGAndVideo == fileFormat) {
            if (interval < 20 || interval > 1000) {
                CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
                return;
            }
        } else if (interval < 10 || interval > 1000) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // Zero duration is accepted; only negative values fail.
        if (duration < 0) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        } else if (fileFormat == CameraPhotoTimeLapseFileFormat.Unknown) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        } else {
            if (fileFormat == CameraPhotoTimeLapseFileFormat.JPEGAndVideo && interval < 20) {
                CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
            }
            // The camera expects save type 2 where the SDK uses 1
            int photoType = fileFormat.value();
            if (photoType == 1) {
                photoType = 2;
            }
            DataCameraSetTimeLapse timeLapse = new DataCameraSetTimeLapse();
            // First argument 1 with the checked interval and duration, photo kind 0 and the mapped
            // save type; the slow-motion paths send the same command with first argument 0 or 2
            // and zero interval and duration.
            timeLapse.setTimeLapse(1, interval, duration).setPhotoKind(0).setSaveType(photoType);
            timeLapse.start(new SetTimeLapseCallback(this, callback));
        }
    }

    @Override
    public void setVideoSlowMotionEnabled(boolean enabled, DJICompletionCallback callback) {
        // Turning on sends slow-motion format 10 and fps 7; only after that succeeds is the
        // time-lapse reset posted, so the caller hears once, from the reset or from a failure of
        // this first command.
        if (enabled) {
            Runnable resetRunnable = new ResetTimeLapseRunnable(this, callback);
            DataCameraSetSlowMotion setSlowMotion = new DataCameraSetSlowMotion();
            setSlowMotion.enable();
            setSlowMotion.setVideoFormat(10);
            setSlowMotion.setVideoFps(7);
            setSlowMotion.start(new SlowMotionEnableCallback(this, callback, resetRunnable));
            return;
        }
        // Turning off is a single time-lapse command with first argument 0 and zero interval and
        // duration; its callback reports the result.
        DataCameraSetTimeLapse timeLapse = new DataCameraSetTimeLapse();
        timeLapse.setTimeLapse(0, 0, 0);
        timeLapse.start(new SlowMotionDisableCallback(this, callback));
    }

    @Override
    public void getTurnOffFanWhenPossible(DJICompletionCallbackWith<Boolean> callback) {
        // Firmware versions below 4 get a not-supported error without a request; 4 and above read
        // the fan setting from a fresh request.
        if (DataCameraGetPushStateInfo.getInstance().getVerstion() < 4) {
            CallbackDispatcher.postCompletionWithError(callback, DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE);
            return;
        }
        DataCameraGetRecordFan getRecordFan = new DataCameraGetRecordFan();
        getRecordFan.start(new GetFanCallback(this, getRecordFan, callback));
    }

    @Override
    public void setTurnOffFanWhenPossible(boolean enabled, DJICompletionCallback callback) {
        // Same firmware gate as the getter: below 4 nothing is sent.
        if (DataCameraGetPushStateInfo.getInstance().getVerstion() < 4) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE);
        } else {
            new DataCameraSetRecordFan().setForceTurnOffFan(enabled).start(new SetFanCallback(this, callback));
        }
    }

    @Override
    public void getDigitalZoomScale(DJICompletionCallbackWith<Float> callback) {
        // A null callback skips even the firmware check, since the answer comes only from cached
        // values.
        if (callback != null) {
            if (DataCameraGetPushStateInfo.getInstance().getVerstion() < 4) {
                CallbackDispatcher.postCompletionWithError(callback, DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE);
            } else {
                // The pushed scale is in hundredths: a raw 150 is reported as 1.5f.
                CallbackDispatcher.postCompletionWithResult(callback, Float.valueOf(((float) DataCameraGetPushShotParams.getInstance().getDigitalZoomScale()) / 100.0f));
            }
        }
    }

    @Override
    public void getPhotoTimeLapseIntervalDurationAndFileFormat(DJICompletionCallbackWithThreeParam<Integer, Integer, CameraPhotoTimeLapseFileFormat> callback) {
        // Answered from the latest pushed shot parameters; no request is sent, and the values are
        // read even when the callback is null.
        DataCameraGetPushShotParams getPushShotParams = DataCameraGetPushShotParams.getInstance();
        int interval = getPushShotParams.getVideoRecordIntervalTime();
        int duration = getPushShotParams.getTimelapseDuration();
        int photoType = getPushShotParams.getTimelapseSaveType();
        // Reverses the setter's mapping, so raw 2 becomes SDK 1; a raw 1 stays 1, so both raw
        // values yield the same format.
        if (photoType == 2) {
            photoType = 1;
        }
        CameraPhotoTimeLapseFileFormat fileType = CameraPhotoTimeLapseFileFormat.find(photoType);
        if (callback != null) {
            CallbackDispatcher.postThreeParamResult(callback, Integer.valueOf(interval), Integer.valueOf(duration), fileType);
        }
    }

    @Override
    public void setVideoResolutionAndFrameRate(CameraVideoResolution resolution, CameraVideoFrameRate frameRate, DJICompletionCallback callback) {
        // Only 1920x1080 at 120fps is met by switching slow motion on; the parent's resolution
        // setter is not called for it.
        if (resolution == CameraVideoResolution.Resolution_1920x1080 && frameRate == CameraVideoFrameRate.FrameRate_120fps) {
            setVideoSlowMotionEnabled(true, new SlowMotionOnResultForwarder(this, callback));
            return;
        }
        // The resolution is set only after slow motion is off, and the caller hears once.
        setVideoSlowMotionEnabled(false, new SlowMotionOffResultForwarder(this, callback,
                () -> super.setVideoResolutionAndFrameRate(resolution, frameRate, new ResolutionResultForwarder(this, callback))));
    }

    @Override
    public void setDigitalZoomScale(float scale, DJICompletionCallback callback) {
        // State is checked before range, so a firmware or mode problem is reported even when the
        // scale is also bad.
        DJIError paramError = getParamError();
        if (paramError != null) {
            if (callback != null) {
                CallbackDispatcher.postCompletionError(callback, paramError);
            }
        } else if (scale < 1.0f || scale > 2.0f) {
            if (callback != null) {
                CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else {
            DataCameraSetDigitalZoom instance = DataCameraSetDigitalZoom.getInstance();
            instance.setEnable(true).setZoomType(DataCameraSetDigitalZoom.ZoomType.POSITION).setScale(scale);
            instance.start(new SetDigitalZoomCallback(this, callback));
        }
    }

    /**
     * Returns the first reason digital zoom cannot be used now, or null when it can; every value
     * comes from pushed state singletons, so no request is sent.
     */
    public DJIError getParamError() {
        if (DataCameraGetPushStateInfo.getInstance().getVerstion() < 4) {
            return DJICameraError.COMMAND_NOT_SUPPORTED_BY_FIRMWARE;
        }
        // While recording, a video format above 10 or an fps value of 7 or more blocks zoom; the
        // slow-motion setup sends fps 7, which would fail here.
        if (DataCameraGetPushStateInfo.getInstance().getMode() == DataCameraGetMode.MODE.RECORD) {
            int videoFormat = DataCameraGetPushShotParams.getInstance().getVideoFormat();
            int videoFps = DataCameraGetPushShotParams.getInstance().getVideoFps();
            if (videoFormat > 10) {
                return DJICameraError.CAMERA_INVALID_PARAM;
            }
            if (videoFps >= 7) {
                return DJICameraError.CAMERA_INVALID_PARAM;
            }
        }
        // In photo mode only the APP_FULLVIEW photo type blocks zoom; other modes pass this check.
        if (DataCameraGetPushStateInfo.getInstance().getMode() == DataCameraGetMode.MODE.TAKEPHOTO) {
            if (DataCameraGetPushShotParams.getInstance().getPhotoType() == DataCameraPhotoParams.PhotoType.APP_FULLVIEW) {
                return DJICameraError.CAMERA_INVALID_PARAM;
            }
        }
        return null;
    }

    @Override
    public DJIMediaManager getMediaManager() {
        return this.mMediaManager;
    }

    @Override
    public DJIPlaybackManager getPlayback() {
        // Null matches isPlaybackSupported returning false.
        return null;
    }
}
