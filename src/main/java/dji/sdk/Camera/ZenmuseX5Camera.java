/*
 * Camera component with fixed capability answers plus audio and photo-shooting commands. Each
 * audio getter and setter starts one midware request and gives its reply to a small DataCallback,
 * which posts the result through CallbackDispatcher. startShootPhoto builds a chain of Runnables
 * that share int arrays, and the selected mode decides which step is posted to mainHandler first.
 * Each step posts the next only after its own command succeeds, so the final "Photo" command sees
 * the values written by earlier steps. A failure ends the chain and reports the error when a
 * callback was given.
 */
package dji.sdk.Camera;

import android.os.Handler;
import android.os.Looper;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataCameraGetAudio;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraSetAudio;
import dji.midware.data.model.P3.DataCameraSetAudioGain;
import dji.midware.data.model.P3.DataOsdGetMicGain;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.sdk.base.DJIError;

public class ZenmuseX5Camera extends CameraComponent {
    /**
     * Runnables posted here run on the Android main thread in the order they were posted. The shot
     * steps reach this handler through their owner fields, so it stays package-visible.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZenmuseX5Camera() {
        // The media manager is created once here and is what getMediaManager returns.
        this.mMediaManager = new DJIMediaManager();
    }

    @Override
    public String getDisplayName() {
        return "Zenmuse X5";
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
    public boolean isSlowMotionSupported() {
        return false;
    }

    @Override
    public boolean isMediaDownloadModeSupported() {
        return true;
    }

    @Override
    public boolean isAudioRecordSupported() {
        return true;
    }

    @Override
    public DJIPlaybackManager getPlayback() {
        // Playback is reported as unsupported and no playback manager exists, so callers receive
        // null.
        return null;
    }

    @Override
    public DJIMediaManager getMediaManager() {
        return this.mMediaManager;
    }

    @Override
    public void setAudioRecordEnabled(boolean enabled, DJIBaseComponent.DJICompletionCallback callback) {
        // A new DataCameraSetAudio is built for each call, and its reply goes to
        // AudioRecordSetCallback.
        new DataCameraSetAudio().setEnable(enabled).start(new AudioRecordSetCallback(this, callback));
    }

    @Override
    public void getAudioRecordEnabled(final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callbackWith) {
        final DataCameraGetAudio getEnable = new DataCameraGetAudio();
        // The request object is handed to its own callback so the reply can read isEnable from it.
        getEnable.start(new AudioRecordGetCallback(this, callbackWith, getEnable));
    }

    @Override
    public void setAudioGain(int gain, DJIBaseComponent.DJICompletionCallback callback) {
        // Both bounds are inclusive: 0 and 100 are sent, while -1 or 101 get COMMON_PARAM_ILLEGAL
        // and no command goes out.
        if (gain < 0 || gain > 100) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            DataCameraSetAudioGain.getInstance().setGain(gain).start(new MicGainSetCallback(this, callback));
        }
    }

    @Override
    public void getAudioGain(final DJIBaseComponent.DJICompletionCallbackWith<Integer> callbackWith) {
        final DataOsdGetMicGain gain = DataOsdGetMicGain.getInstance();
        // The same object is started and then read by MicGainGetCallback once the reply arrives.
        gain.start(new MicGainGetCallback(this, callbackWith, gain));
    }

    @Override
    public void startShootPhoto(DJICameraSettingsDef.CameraShootPhotoMode mode,
            DJIBaseComponent.DJICompletionCallback callback) {
        // While the camera reports it is storing, no shot is attempted and the caller gets
        // CAMERA_UNSUPPORTED_CMD_STATE at once.
        if (DataCameraGetPushStateInfo.getInstance().getIsStoring()) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.CAMERA_UNSUPPORTED_CMD_STATE);
            return;
        }
        // Slot 0 holds the value sent with the "Photo" key; it stays -1 only on the branches that
        // never post the command.
        final int[] curParams = new int[]{-1};
        // count and period of the shot; filled from the pushed shot params in Interval mode
        final int[] newParams = new int[]{2, 5};
        // The steps are built last to first because each one takes the step after it. All of them
        // exist before the mode check, but only the posted one starts.
        ShootPhotoCommand shootPhotoCommand = new ShootPhotoCommand(this, curParams, callback);
        new TimelapseParamsRunnable(this, newParams, callback, shootPhotoCommand);
        // In the interval chain, intervalStep fills newParams, singleStep then sends them as a
        // Single shoot mode, and finally shootPhotoCommand sends "Photo".
        Runnable singleStep = new SingleShotRunnable(this, newParams, callback, shootPhotoCommand);
        Runnable intervalStep = new IntervalParamsRunnable(this, callback, newParams, singleStep);
        // TimeLapse, and any mode not listed below, fails immediately with COMMON_PARAM_ILLEGAL
        // and posts nothing.
        if (mode == DJICameraSettingsDef.CameraShootPhotoMode.TimeLapse) {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        } else if (mode == DJICameraSettingsDef.CameraShootPhotoMode.Single) {
            // Single, Burst and AEBCapture skip the shoot-mode steps and post only the "Photo"
            // command; they differ only in the value placed in slot 0.
            curParams[0] = 1;
            this.mainHandler.post(shootPhotoCommand);
        } else if (mode == DJICameraSettingsDef.CameraShootPhotoMode.Burst) {
            curParams[0] = 4;
            this.mainHandler.post(shootPhotoCommand);
        } else if (mode == DJICameraSettingsDef.CameraShootPhotoMode.AEBCapture) {
            curParams[0] = 5;
            this.mainHandler.post(shootPhotoCommand);
        } else if (mode == DJICameraSettingsDef.CameraShootPhotoMode.Interval) {
            // Example: Interval sets slot 0 to 6 and posts intervalStep. If the camera has pushed
            // a count of 3 and a period of 10, newParams becomes {3, 10}, singleStep sends count
            // 3, period 10 with type Single, and on success "Photo" goes out with value 6.
            curParams[0] = 6;
            this.mainHandler.post(intervalStep);
        } else {
            CallbackDispatcher.postCompletionError(callback, DJICameraError.COMMON_PARAM_ILLEGAL);
        }
    }
}
