/*
 * Wraps the camera's panorama command as a mission that DJIMissionManager can prepare, start and
 * stop. Upload sends nothing to the aircraft. It only checks the mode and sets the manager's
 * shared isMissionReadyToExecute flag, which gates a later start. Start maps the mode to a full-
 * or half-circle command, and stop sends the STOP mode through the same camera command. Both
 * answers go through PanoramaCallback, which changes isMissionExecuting only on success. The
 * status class holds the photo counts that the manager fills in.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraSetPanorama;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * A panorama shot by the camera, a full or a half circle. Each photo is reported by the camera's
 * panorama push, which DJIMissionManager turns into progress and the finish.
 */
public class DJIPanoramaMission extends DJIMission {
    /**
     * The panorama kind chosen at construction. It is checked only in uploadMission, where null or
     * Unknown is refused.
     */
    private DJIPanoramaMode mPanoramaMode;

    public DJIPanoramaMission(DJIPanoramaMode mode) {
        super(DJIMissionType.Panorama);
        this.mPanoramaMode = mode;
    }

    /**
     * Nothing is sent ahead: the kind of panorama goes out when execution starts.
     */
    @Override
    void uploadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallback callback) {
        // A null or Unknown mode also clears the ready flag, so a following start is refused by
        // StartMissionTask with MISSION_NOT_INIT.
        if (this.mPanoramaMode == null || this.mPanoramaMode == DJIPanoramaMode.Unknown) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        // The flag is set before the success is posted, so a start requested as soon as the caller
        // hears success is allowed.
        DJIMissionManager.getInstance().isMissionReadyToExecute = true;
        if (handler != null) {
            // Progress is posted once, at 1.0, because there is nothing to transfer.
            CallbackDispatcher.post(() -> handler.onProgress(DJIProgressType.Upload, 1.0f));
        }
        CallbackDispatcher.postCompletionError(callback, null);
    }

    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Any mode other than FullCircle becomes HALF_CIRCLE. Since upload has already refused
        // null and Unknown, this is HalfCircle in practice.
        DataCameraSetPanorama.PanoMode mode = this.mPanoramaMode == DJIPanoramaMode.FullCircle ? DataCameraSetPanorama.PanoMode.FULL_CIRCLE : DataCameraSetPanorama.PanoMode.HALF_CIRCLE;
        DataCameraSetPanorama.getInstance().setMode(mode).start(new PanoramaCallback(callback, true));
    }

    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Stop reuses the panorama command with the STOP mode. Passing executing=false makes a
        // successful answer clear isMissionExecuting.
        DataCameraSetPanorama.getInstance().setMode(DataCameraSetPanorama.PanoMode.STOP).start(new PanoramaCallback(callback, false));
    }

    /**
     * Shared answer for start and stop. On success, executing is copied into isMissionExecuting.
     * On failure the flag is left as it was and the caller gets the converted DataError.
     */
    class PanoramaCallback implements DataCallback {
        final DJIBaseComponent.DJICompletionCallback callback;
        final boolean executing;

        PanoramaCallback(DJIBaseComponent.DJICompletionCallback callback, boolean executing) {
            this.callback = callback;
            this.executing = executing;
        }

        @Override
        public void onSuccess(Object model) {
            DJIPanoramaMission.this.isMissionExecuting = this.executing;
            CallbackDispatcher.postCompletionError(this.callback, null);
        }

        @Override
        public void onFailure(DataError error) {
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
        }
    }

    public enum DJIPanoramaMode {
        FullCircle,
        HalfCircle,
        Unknown
    }

    /**
     * How many photos of the panorama were taken and saved, of how many.
     */
    public static class DJIPanoramaMissionStatus extends DJIMissionProgressStatus {
        private int mCurrentShotNumber;
        private int mCurrentSavedNumber;
        private int mTotalNumber;

        public DJIPanoramaMissionStatus() {
        }

        public int getCurrentShotNumber() {
            return this.mCurrentShotNumber;
        }

        public int getTotalNumber() {
            return this.mTotalNumber;
        }

        /**
         * The setters are package-private, so only code in this package fills the status.
         */
        void setCurTakenNumber(int number) {
            this.mCurrentShotNumber = number;
        }

        void setCurSavedNumber(int number) {
            this.mCurrentSavedNumber = number;
        }

        void setTotalNumber(int number) {
            this.mTotalNumber = number;
        }
    }
}
