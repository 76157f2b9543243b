package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycHotPointMissionDownload;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class DJIHotPointMission$6 implements DataCallback {
    final DJIHotPointMission this$0;
    private final DJIBaseComponent.DJICompletionCallbackWith val$callback;
    private final DataFlycHotPointMissionDownload val$hotPointMissionDownload;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIHotPointMission$6(DJIHotPointMission this$0, DataFlycHotPointMissionDownload dataFlycHotPointMissionDownload, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.this$0 = this$0;
        this.val$hotPointMissionDownload = dataFlycHotPointMissionDownload;
        this.val$progressHandler = djiMissionProgressHandler;
        this.val$callback = djiCompletionCallbackWith;
    }

    @Override
    public void onSuccess(Object model) {
        // The busy flag is cleared first, on success and failure alike, so a later download is
        // never blocked.
        DJIMissionManager.inProcess = false;
        // A result code that maps to no error counts as success.
        if (DJIMissionManager.getDJIErrorByCode(this.val$hotPointMissionDownload.getResult()) == null) {
            DJIHotPointMission hotpointMission = new DJIHotPointMission();
            // Coordinates come back in radians and are converted to degrees to match what start
            // sends.
            hotpointMission.latitude = DJIMissionManager.Degree(this.val$hotPointMissionDownload.getHotPointLatitude());
            hotpointMission.longitude = DJIMissionManager.Degree(this.val$hotPointMissionDownload.getHotPointLongitude());
            hotpointMission.altitude = this.val$hotPointMissionDownload.getHotPointAttitude();
            hotpointMission.radius = this.val$hotPointMissionDownload.getHotPointRadius();
            hotpointMission.angularVelocity = this.val$hotPointMissionDownload.getHotPointAngleSpeed();
            // Code 1 means clockwise, mirroring the encoding used when starting.
            hotpointMission.isClockwise = this.val$hotPointMissionDownload.getHotPointClockWise().value() == 1;
            // Unknown start-point and heading codes fall back to the enum defaults.
            hotpointMission.startPoint = DJIHotPointMission.DJIHotPointStartPoint.find(this.val$hotPointMissionDownload.getHotPointToStartPointMode().value());
            hotpointMission.heading = DJIHotPointMission.DJIHotPointHeading.find(this.val$hotPointMissionDownload.getHotPointCameraDir().value());
            if (this.val$progressHandler != null) {
                CallbackDispatcher.post(new DJIHotPointMission$6$1(this, this.val$progressHandler));
            }
            CallbackDispatcher.postCompletionWithResult(this.val$callback, hotpointMission);
            return;
        }
        CallbackDispatcher.postCompletionWithError(this.val$callback, DJIMissionManager.getDJIErrorByCode(this.val$hotPointMissionDownload.getResult()));
    }

    @Override
    public void onFailure(DataError error) {
        // Clears the busy flag so a failed download does not block later ones.
        DJIMissionManager.inProcess = false;
        CallbackDispatcher.postCompletionWithError(this.val$callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
    }
}
