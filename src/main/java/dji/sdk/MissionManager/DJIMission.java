package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * A mission the aircraft can carry out. DJIMissionManager prepares (uploads), starts, pauses,
 * resumes, stops and downloads it; each kind of mission does those with its own commands.
 */
public abstract class DJIMission {
    protected DJIMissionType mMissionType;
    /**
     * Set and cleared by each mission's own start and stop answers. It is package-private so the
     * subclasses and the manager can write it.
     */
    boolean isMissionExecuting = false;
    boolean isMissionPaused = false;
    /** A vision mission (TapFly, ActiveTrack) is prepared when a later push answers. */
    DJIBaseComponent.DJICompletionCallback mPrepareCallback;
    /**
     * Stored together with mPrepareCallback; both are cleared by the answering push.
     */
    DJIMissionProgressHandler mPrepareProgressHandler;

    public DJIMission(DJIMissionType type) {
        this.mMissionType = type;
    }

    public DJIMissionType getMissionType() {
        return this.mMissionType;
    }

    public boolean isMissionExecuting() {
        return this.isMissionExecuting;
    }

    public boolean isMissionPaused() {
        return this.isMissionPaused;
    }

    /**
     * Only missions that override this can be paused and resumed.
     */
    public boolean isPausable() {
        return false;
    }

    abstract void uploadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallback callback);

    /** A mission the aircraft can't read back answers that downloading is unsupported. */
    void downloadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIMissionManagerError.COMMON_UNSUPPORTED);
    }

    abstract void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback);

    /** A mission that can't be paused answers that pausing is unsupported. */
    void pauseMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.COMMON_UNSUPPORTED);
    }

    /**
     * Resume is unsupported for the same missions that can't be paused.
     */
    void resumeMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.COMMON_UNSUPPORTED);
    }

    abstract void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback);

    /**
     * Called for each vision push; only the first after a preparation answers it.
     */
    void onPrepareGetResult(boolean success, DJIError error) {
        DJIBaseComponent.DJICompletionCallback callback = this.mPrepareCallback;
        DJIMissionProgressHandler handler = this.mPrepareProgressHandler;
        // Both null means no preparation is waiting. Later pushes then change nothing, not even
        // readiness.
        if (callback == null && handler == null) {
            return;
        }
        // Cleared before posting, so a second push cannot answer the same preparation twice.
        this.mPrepareCallback = null;
        this.mPrepareProgressHandler = null;
        // Readiness follows the push's verdict, in either direction.
        DJIMissionManager.getInstance().isMissionReadyToExecute = success;
        // Upload progress 1.0 is posted only on success, and before the completion.
        if (success && handler != null) {
            CallbackDispatcher.post(() -> handler.onProgress(DJIProgressType.Upload, 1.0f));
        }
        CallbackDispatcher.postCompletionError(callback, success ? null : error);
    }

    public enum DJIMissionType {
        Waypoint,
        Hotpoint,
        FollowMe,
        Custom,
        TapFly,
        ActiveTrack,
        Panorama,
        Unknown
    }

    public enum DJIProgressType {
        Upload,
        Download
    }

    /**
     * Told how far an upload or download has got, from 0 to 1.
     */
    public interface DJIMissionProgressHandler {
        void onProgress(DJIProgressType type, float progress);
    }

    /**
     * The state of the running mission, as the aircraft pushes it; the error is null while all is
     * well.
     */
    public static class DJIMissionProgressStatus {
        private DJIError mError;

        public DJIMissionProgressStatus() {
        }

        public DJIMissionProgressStatus(DJIError error) {
            this.mError = error;
        }

        public DJIError getError() {
            return this.mError;
        }

        void setError(DJIError error) {
            this.mError = error;
        }
    }
}
