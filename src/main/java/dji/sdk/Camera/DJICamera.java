/*
 * Declares the camera surface as abstract methods grouped into capability flags, push-callback
 * registration, settings get/set pairs and shooting commands, each completing asynchronously
 * through DJIBaseComponent's callback types. It also defines the callback interfaces and three
 * snapshot classes that copy values out of a single push record when they are constructed. Because
 * their fields are final and filled only at construction, a snapshot keeps its values when later
 * pushes arrive.
 */
package dji.sdk.Camera;

import android.graphics.Bitmap;

import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.sdk.Camera.DJICameraSettingsDef.CameraDigitalFilter;
import dji.sdk.Camera.DJICameraSettingsDef.CameraExposureMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat;
import dji.sdk.Camera.DJICameraSettingsDef.CameraShootPhotoMode;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoFrameRate;
import dji.sdk.Camera.DJICameraSettingsDef.CameraVideoResolution;
import dji.sdk.base.DJIBaseComponent;

/**
 * The camera component: its settings, shooting and recording, the media on its card, and the
 * callbacks through which the camera's pushed state, new files and live video reach the app.
 */
public abstract class DJICamera extends DJIBaseComponent {
    /**
     * Left for subclasses to create; CameraController builds it in its constructor and returns it
     * from getMediaManager.
     */
    protected DJIMediaManager mMediaManager;

    public interface CameraUpdatedSystemStateCallback {
        /**
         * Given a fresh snapshot built from each state push.
         */
        void onResult(CameraSystemState systemState);
    }

    public interface CameraUpdatedSDCardStateCallback {
        void onResult(CameraSDCardState sdCardState);
    }

    public interface CameraUpdatedCurrentExposureValuesCallback {
        void onResult(DJICameraExposureParameters exposureParameters);
    }

    public interface CameraGeneratedNewMediaFileCallback {
        /**
         * Given one DJIMedia per file reported in a new-file push.
         */
        void onResult(DJIMedia media);
    }

    public interface CameraGeneratedThumbnailCallback {
        void onResult(Bitmap thumbnail);
    }

    public interface CameraReceivedVideoDataCallback {
        /**
         * Receives raw stream bytes as they arrive, with size passed alongside the buffer.
         */
        void onResult(byte[] videoBuffer, int size);
    }

    /**
     * What the camera is doing, taken from one state push. Time-lapse shooting counts as interval
     * shooting.
     */
    public static class CameraSystemState {
        private final DataCameraGetPushStateInfo.PhotoState photoState;
        private final boolean recording;
        private final CameraMode mode;

        CameraSystemState(DataCameraGetPushStateInfo push) {
            // Kept as the push's own enum; the two shooting queries compare against it.
            this.photoState = push.getPhotoState();
            // Any record state other than RECORDING counts as not recording.
            this.recording = push.getRecordState() == DataCameraGetPushStateInfo.RecordType.RECORDING;
            // Mapped through the numeric value rather than by identity, since the push and the SDK
            // use different enum types.
            this.mode = CameraMode.find(push.getMode().value());
        }

        public boolean isShootingSinglePhoto() {
            return this.photoState == DataCameraGetPushStateInfo.PhotoState.SINGLE;
        }

        public boolean isShootingIntervalPhoto() {
            // Interval or time-lapse makes this true; a single-photo state gives false here and
            // true from isShootingSinglePhoto.
            return this.photoState == DataCameraGetPushStateInfo.PhotoState.INTERVAL || this.photoState == DataCameraGetPushStateInfo.PhotoState.TIMELAPSE;
        }

        public boolean isRecording() {
            return this.recording;
        }

        public CameraMode getCameraMode() {
            return this.mode;
        }
    }

    /** The card, from one state push. */
    public static class CameraSDCardState {
        /**
         * Built from the same push as CameraSystemState, right after it, in CameraController's
         * state handler.
         */
        CameraSDCardState(DataCameraGetPushStateInfo push) {
        }
    }

    /** The exposure the camera uses now, from one shot-parameters push, in the camera's codes. */
    public static class DJICameraExposureParameters {
        private final int aperture;
        private final int iso;
        private final int exposureCompensation;

        DJICameraExposureParameters(DataCameraGetPushShotParams push) {
            // Copied once, so later pushes leave this snapshot unchanged.
            this.aperture = push.getAperture();
            this.iso = push.getISO();
            this.exposureCompensation = push.getExposureCompensation();
        }

        public int getAperture() {
            return this.aperture;
        }

        public int getISO() {
            return this.iso;
        }

        public int getExposureCompensation() {
            return this.exposureCompensation;
        }
    }

    /**
     * Each model supplies its own name.
     */
    public abstract String getDisplayName();

    /**
     * Capability flags; CameraController returns false from all five.
     */
    public abstract boolean isSlowMotionSupported();

    public abstract boolean isPlaybackSupported();

    public abstract boolean isTimeLapseSupported();

    public abstract boolean isAudioRecordSupported();

    public abstract boolean isMediaDownloadModeSupported();

    public abstract DJIMediaManager getMediaManager();

    /**
     * May return null, as CameraController does.
     */
    public abstract DJIPlaybackManager getPlayback();

    /**
     * Each registration replaces the previous callback; in CameraController passing null stops
     * that notification.
     */
    public abstract void setDJICameraUpdatedSystemStateCallback(CameraUpdatedSystemStateCallback callback);

    public abstract void setDJIUpdateCameraSDCardStateCallBack(CameraUpdatedSDCardStateCallback callback);

    public abstract void setDJICameraUpdatedCurrentExposureValuesCallback(CameraUpdatedCurrentExposureValuesCallback callback);

    public abstract void setDJICameraGeneratedNewMediaFileCallback(CameraGeneratedNewMediaFileCallback callback);

    public abstract void setDJICameraReceivedVideoDataCallback(CameraReceivedVideoDataCallback callback);

    /**
     * Setters report through DJICompletionCallback, getters through DJICompletionCallbackWith
     * carrying the value.
     */
    public abstract void setCameraMode(CameraMode mode, DJICompletionCallback callback);

    public abstract void getCameraMode(DJICompletionCallbackWith<CameraMode> callback);

    public abstract void setExposureMode(CameraExposureMode mode, DJICompletionCallback callback);

    public abstract void getExposureMode(DJICompletionCallbackWith<CameraExposureMode> callback);

    public abstract void setAELock(boolean isLocked, DJICompletionCallback callback);

    public abstract void getAELock(DJICompletionCallbackWith<Boolean> callback);

    public abstract void setPhotoFileFormat(CameraPhotoFileFormat format, DJICompletionCallback callback);

    public abstract void getPhotoFileFormat(DJICompletionCallbackWith<CameraPhotoFileFormat> callback);

    /**
     * Resolution and frame rate are set and read as a pair, not one at a time.
     */
    public abstract void setVideoResolutionAndFrameRate(CameraVideoResolution resolution, CameraVideoFrameRate frameRate, DJICompletionCallback callback);

    public abstract void getVideoResolutionAndFrameRate(DJICompletionCallbackWithTwoParam<CameraVideoResolution, CameraVideoFrameRate> callback);

    /**
     * Shooting and recording are start/stop pairs; stopShootPhoto takes no mode.
     */
    public abstract void startShootPhoto(CameraShootPhotoMode photoMode, DJICompletionCallback callback);

    public abstract void stopShootPhoto(DJICompletionCallback callback);

    public abstract void startRecordVideo(DJICompletionCallback callback);

    public abstract void stopRecordVideo(DJICompletionCallback callback);

    /**
     * Interval, duration and file format are set together and read back as one three-value result.
     */
    public abstract void setPhotoTimeLapseIntervalDurationAndFileFormat(int interval, int duration, CameraPhotoTimeLapseFileFormat fileFormat, DJICompletionCallback callback);

    public abstract void getPhotoTimeLapseIntervalDurationAndFileFormat(DJICompletionCallbackWithThreeParam<Integer, Integer, CameraPhotoTimeLapseFileFormat> callback);

    /**
     * The remaining get/set pairs cover optional features; CameraController answers all of them
     * with COMMON_UNSUPPORTED except the digital filter.
     */
    public abstract void setVideoSlowMotionEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void getVideoSlowMotionEnabled(DJICompletionCallbackWith<Boolean> callback);

    public abstract void setAudioRecordEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void getAudioRecordEnabled(DJICompletionCallbackWith<Boolean> callback);

    public abstract void setAudioGain(int value, DJICompletionCallback callback);

    public abstract void getAudioGain(DJICompletionCallbackWith<Integer> callback);

    public abstract void setDigitalFilter(CameraDigitalFilter digitalFilter, DJICompletionCallback callback);

    public abstract void getDigitalFilter(DJICompletionCallbackWith<CameraDigitalFilter> callback);

    public abstract void setDigitalZoomScale(float scale, DJICompletionCallback callback);

    public abstract void getDigitalZoomScale(DJICompletionCallbackWith<Float> callback);

    public abstract void setTurnOffFanWhenPossible(boolean enabled, DJICompletionCallback callback);

    public abstract void getTurnOffFanWhenPossible(DJICompletionCallbackWith<Boolean> callback);
}
