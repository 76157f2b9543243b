/*
 * Every setter builds a fresh command object and starts it with a listener that wraps this
 * controller and the app's callback. Getters either query the camera the same way or read cached
 * push data at once. Pushes arrive through EventBus on a background thread, are turned into
 * snapshot objects kept in static fields, and reach the app through CallbackDispatcher. Because
 * the callbacks and snapshots are static, setting a callback on one instance replaces it for all,
 * and only the most recently constructed controller is registered with EventBus.
 */
package dji.sdk.Camera;

import de.greenrobot.event.EventBus;
import dji.internal.callback.CallbackDispatcher;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCameraGetAELock;
import dji.midware.data.model.P3.DataCameraGetDigitalFilter;
import dji.midware.data.model.P3.DataCameraGetExposureMode;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPhotoFormat;
import dji.midware.data.model.P3.DataCameraGetPushNewFile;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraSetByKey;
import dji.midware.data.model.P3.DataCameraSetVideoFormat;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.media.DJIVideoDataRecver;
import dji.sdk.Camera.DJICameraSettingsDef.CameraDigitalFilter;
import dji.sdk.Camera.DJICameraSettingsDef.CameraExposureMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraShootPhotoMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoFrameRate;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoResolution;
import dji.sdk.base.DJIError;
import dji.sdk.util.ConnectivityUtil;

/**
 * The common camera driver: each setting is one camera command (mostly a key/value one), each
 * getter one query, and the camera's pushes feed the app's state, card, exposure and new-file
 * callbacks. Features only some cameras have answer COMMON_UNSUPPORTED until a model overrides
 * them.
 */
public abstract class CameraController extends DJICamera {
    /**
     * The app's callbacks and the latest pushed values they are given. They are shared by every
     * camera, so only the camera made last listens to the pushes.
     */
    static CameraGeneratedThumbnailCallback thumbnailCallback;
    static CameraUpdatedSystemStateCallback systemStateCallback;
    /**
     * Holds null until the state-push handler first assigns it, and is replaced on every state
     * push after that.
     */
    static CameraSystemState systemState;
    static CameraUpdatedSDCardStateCallback sdCardStateCallback;
    static CameraSDCardState sdCardState;
    static CameraUpdatedCurrentExposureValuesCallback exposureValuesCallback;
    /**
     * Replaced on every shot-parameters push; null until the first one arrives.
     */
    static DJICameraExposureParameters exposureParameters;
    static CameraGeneratedNewMediaFileCallback newMediaCallback;
    /**
     * The controller now registered with EventBus, swapped under the class lock in the
     * constructor.
     */
    private static CameraController listening;

    public CameraController() {
        // Each controller owns its own media manager, which getMediaManager returns.
        this.mMediaManager = new DJIMediaManager();
        synchronized (CameraController.class) {
            if (listening != null) {
                // Unregistering the previous controller keeps one instance receiving pushes;
                // without this each push would run the handlers once per camera built and post
                // duplicate notifications.
                EventBus.getDefault().unregister(listening);
            }
            listening = this;
            // Registration happens inside the same lock, so two controllers built at once cannot
            // both end up registered.
            EventBus.getDefault().register(this);
        }
    }

    public boolean isConnected() {
        // Reads a static connectivity flag, so every camera instance reports the same value.
        return ConnectivityUtil.isCameraConnected;
    }

    public void getFirmwareVersion(DJICompletionCallbackWith<String> callback) {
        DataCommonGetVersion getVersion = new DataCommonGetVersion();
        // The device type picks which component's version is asked for, here the camera; a fresh
        // request is made per call and handed to the listener.
        getVersion.setDeviceType(DeviceType.CAMERA);
        getVersion.start(new GetFirmwareVersionCallback(this, getVersion, callback));
    }

    @Override
    public boolean isSlowMotionSupported() {
        // All five capability flags report false, consistent with the unsupported answers and the
        // null playback manager in this class.
        return false;
    }

    @Override
    public boolean isPlaybackSupported() {
        return false;
    }

    @Override
    public boolean isTimeLapseSupported() {
        return false;
    }

    @Override
    public boolean isAudioRecordSupported() {
        return false;
    }

    @Override
    public boolean isMediaDownloadModeSupported() {
        return false;
    }

    @Override
    public DJIMediaManager getMediaManager() {
        return this.mMediaManager;
    }

    @Override
    public DJIPlaybackManager getPlayback() {
        // Returns null, consistent with isPlaybackSupported returning false, so callers get no
        // playback manager from the common driver.
        return null;
    }

    @Override
    public void setDJICameraUpdatedSystemStateCallback(CameraUpdatedSystemStateCallback callback) {
        // Stored statically, so it serves whichever controller is listening; null stops state
        // notifications, since the push handler checks for null before posting.
        systemStateCallback = callback;
    }

    @Override
    public void setDJIUpdateCameraSDCardStateCallBack(CameraUpdatedSDCardStateCallback callback) {
        sdCardStateCallback = callback;
    }

    @Override
    public void setDJICameraUpdatedCurrentExposureValuesCallback(CameraUpdatedCurrentExposureValuesCallback callback) {
        exposureValuesCallback = callback;
    }

    @Override
    public void setDJICameraGeneratedNewMediaFileCallback(CameraGeneratedNewMediaFileCallback callback) {
        newMediaCallback = callback;
    }

    /**
     * The camera's live video stream goes to the callback frame by frame, on the receiving
     * thread; null stops it.
     */
    @Override
    public void setDJICameraReceivedVideoDataCallback(CameraReceivedVideoDataCallback callback) {
        DJIVideoDataRecver.getInstance().setVideoDataListener(false, callback == null ? null : new VideoDataForwarder(this, callback));
    }

    @Override
    public void setCameraMode(CameraMode mode, DJICompletionCallback callback) {
        // Sends mode.value(), the camera's code, not the enum position; setPhotoFileFormat, by
        // contrast, sends ordinal().
        new DataCameraSetByKey().setKey("Mode").setValue(mode.value()).start(new SetCompletionListener(this, callback));
    }

    @Override
    public void getCameraMode(DJICompletionCallbackWith<CameraMode> callback) {
        DataCameraGetMode getMode = new DataCameraGetMode();
        // The same query object is started and given to its listener, one new object per call.
        getMode.start(new GetCameraModeCallback(this, getMode, callback));
    }

    @Override
    public void setExposureMode(CameraExposureMode mode, DJICompletionCallback callback) {
        // Same key/value command as the mode setter, with a different key and listener class.
        new DataCameraSetByKey().setKey("ExposureMode").setValue(mode.value()).start(new ApplyCompletionListener(this, callback));
    }

    @Override
    public void getExposureMode(DJICompletionCallbackWith<CameraExposureMode> callback) {
        DataCameraGetExposureMode getExposureMode = new DataCameraGetExposureMode();
        getExposureMode.start(new GetExposureModeCallback(this, getExposureMode, callback));
    }

    @Override
    public void setAELock(boolean isLocked, DJICompletionCallback callback) {
        // Lock is sent as 1 and unlock as 0 under one key; only the listener class differs between
        // the two paths.
        DataCameraSetByKey setByKey = new DataCameraSetByKey().setKey("AELock").setValue(isLocked ? 1 : 0);
        if (isLocked) {
            setByKey.start(new LockCompletionListener(this, callback));
        } else {
            setByKey.start(new UnlockCompletionListener(this, callback));
        }
    }

    @Override
    public void getAELock(DJICompletionCallbackWith<Boolean> callback) {
        // Unlike the other getters, this one starts a shared singleton query and does not give the
        // listener the query object.
        DataCameraGetAELock.getInstance().start(new GetAELockCallback(this, callback));
    }

    /** The format is sent as its position, which is how the getter reads it back. */
    @Override
    public void setPhotoFileFormat(CameraPhotoFileFormat format, DJICompletionCallback callback) {
        new DataCameraSetByKey().setKey("PhotoFormat").setValue(format.ordinal()).start(new SaveCompletionListener(this, callback));
    }

    @Override
    public void getPhotoFileFormat(DJICompletionCallbackWith<CameraPhotoFileFormat> callback) {
        DataCameraGetPhotoFormat getPhotoFormat = new DataCameraGetPhotoFormat();
        getPhotoFormat.start(new GetPhotoFileFormatCallback(this, getPhotoFormat, callback));
    }

    @Override
    public void setVideoResolutionAndFrameRate(CameraVideoResolution resolution, CameraVideoFrameRate frameRate, DJICompletionCallback callback) {
        // Resolution and frame rate travel in one command, so both are always set together; each
        // is sent as its value() code.
        new DataCameraSetVideoFormat().setVideoFormat(resolution.value()).setVideoFps(frameRate.value()).start(new VideoFormatSetCallback(this, callback));
    }

    /** Read from the pushed shot parameters, which follow every video format change. */
    @Override
    public void getVideoResolutionAndFrameRate(DJICompletionCallbackWithTwoParam<CameraVideoResolution, CameraVideoFrameRate> callback) {
        DataCameraGetPushShotParams params = DataCameraGetPushShotParams.getInstance();
        // find maps the pushed codes back to enum values, and the result is posted without a
        // camera round trip, so it reflects the last shot-parameters push received.
        CallbackDispatcher.postTwoParamResult(callback, CameraVideoResolution.find(params.getVideoFormat()), CameraVideoFrameRate.find(params.getVideoFps()));
    }

    /**
     * Sends the "Photo" key with the photo type code of the mode: 1 single, 2 HDR, 4 burst, 5 AEB,
     * 6 interval. Other modes are refused.
     */
    @Override
    public void startShootPhoto(CameraShootPhotoMode photoMode, DJICompletionCallback callback) {
        int code;
        if (photoMode == CameraShootPhotoMode.Single) {
            code = 1;
        } else if (photoMode == CameraShootPhotoMode.HDR) {
            code = 2;
        } else if (photoMode == CameraShootPhotoMode.Burst) {
            code = 4;
        } else if (photoMode == CameraShootPhotoMode.AEBCapture) {
            code = 5;
        } else if (photoMode == CameraShootPhotoMode.Interval) {
            code = 6;
        } else {
            // A null mode or any mode not listed, such as time-lapse, ends here with
            // COMMON_PARAM_ILLEGAL and no command is sent; for example Burst yields code 4 and
            // goes on to the send below.
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // setParams(0, 1) goes with every photo command, and the stop command below sends the same
        // pair.
        new DataCameraSetByKey().setKey("Photo").setValue(code).setParams(0, 1).start(new ActionCompletionListener(this, callback));
    }

    /** Photo type 0 stops interval and time-lapse shooting. */
    @Override
    public void stopShootPhoto(DJICompletionCallback callback) {
        new DataCameraSetByKey().setKey("Photo").setValue(0).setParams(0, 1).start(new CancelCompletionListener(this, callback));
    }

    @Override
    public void startRecordVideo(DJICompletionCallback callback) {
        // Record 1 starts and Record 0 stops, each with its own listener class.
        new DataCameraSetByKey().setKey("Record").setValue(1).start(new StartCompletionListener(this, callback));
    }

    @Override
    public void stopRecordVideo(DJICompletionCallback callback) {
        new DataCameraSetByKey().setKey("Record").setValue(0).start(new StopCompletionListener(this, callback));
    }

    @Override
    public void setPhotoTimeLapseIntervalDurationAndFileFormat(int interval, int duration, CameraPhotoTimeLapseFileFormat fileFormat, DJICompletionCallback callback) {
        // Rejected at once through the dispatcher without any camera command, as are the other
        // unsupported features below.
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getPhotoTimeLapseIntervalDurationAndFileFormat(DJICompletionCallbackWithThreeParam<Integer, Integer, CameraPhotoTimeLapseFileFormat> callback) {
        // Three-value callbacks get their error through postThreeParamError, the dispatcher entry
        // matching their type.
        CallbackDispatcher.postThreeParamError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setVideoSlowMotionEnabled(boolean enabled, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getVideoSlowMotionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setAudioRecordEnabled(boolean enabled, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getAudioRecordEnabled(DJICompletionCallbackWith<Boolean> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setAudioGain(int value, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getAudioGain(DJICompletionCallbackWith<Integer> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setDigitalFilter(CameraDigitalFilter digitalFilter, DJICompletionCallback callback) {
        // Sends the filter's value() code, like the mode and exposure-mode setters.
        new DataCameraSetByKey().setKey("DigitalFilter").setValue(digitalFilter.value()).start(new DigitalFilterSetCallback(this, callback));
    }

    @Override
    public void getDigitalFilter(DJICompletionCallbackWith<CameraDigitalFilter> callback) {
        DataCameraGetDigitalFilter getDigitalFilter = new DataCameraGetDigitalFilter();
        // New query object per call, given to its listener like the other getters.
        getDigitalFilter.start(new GetDigitalFilterCallback(this, getDigitalFilter, callback));
    }

    @Override
    public void setDigitalZoomScale(float scale, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getDigitalZoomScale(DJICompletionCallbackWith<Float> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setTurnOffFanWhenPossible(boolean enabled, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getTurnOffFanWhenPossible(DJICompletionCallbackWith<Boolean> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /** Each state push refreshes the system state and the card state. */
    public void onEventBackgroundThread(DataCameraGetPushStateInfo push) {
        // Both snapshots are built from the same push and stored even with no callback set; each
        // notification is posted only when its own callback is non-null, system state first.
        systemState = new CameraSystemState(push);
        if (systemStateCallback != null) {
            CallbackDispatcher.post(new CameraStateNotifier(this));
        }
        sdCardState = new CameraSDCardState(push);
        if (sdCardStateCallback != null) {
            CallbackDispatcher.post(new SDCardStateNotifier(this));
        }
    }

    public void onEventBackgroundThread(DataCameraGetPushShotParams push) {
        // Stored on every push; the exposure callback is notified only when one is set.
        exposureParameters = new DJICameraExposureParameters(push);
        if (exposureValuesCallback != null) {
            CallbackDispatcher.post(new ExposureValuesNotifier(this));
        }
    }

    /** A file the camera just stored becomes a DJIMedia for the new-media callback. */
    public void onEventBackgroundThread(DataCameraGetPushNewFile push) {
        // Only index, file type and creation time are copied from the push; the other
        // DJIAlbumFileInfo fields keep their defaults.
        DJIAlbumFileInfo fileInfo = new DJIAlbumFileInfo();
        fileInfo.index = push.getIndex();
        fileInfo.fileType = push.getFileType();
        fileInfo.createTime = push.getCreateTime();
        if (newMediaCallback != null) {
            // The callback is read once here and passed into the task, whereas the other notifiers
            // are given this controller.
            CallbackDispatcher.post(new NewMediaTask(newMediaCallback, new DJIMedia(fileInfo)));
        }
    }
}
