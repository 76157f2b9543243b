/*
 * Handles the reply to the hot-point download request and rebuilds a DJIHotPointMission from the
 * values it reads. Both outcomes first clear DJIMissionManager.inProcess so that a later download
 * is not refused. Progress is posted before the result when a handler exists.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycHotPointMissionDownload;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class HotPointDownloadCallback implements DataCallback {
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataFlycHotPointMissionDownload hotPointMissionDownload;
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    HotPointDownloadCallback(DataFlycHotPointMissionDownload hotPointMissionDownload, DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.hotPointMissionDownload = hotPointMissionDownload;
        this.progressHandler = progressHandler;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        DJIMissionManager.inProcess = false;
        // The reply's result code is mapped to an error; null means success.
        if (DJIMissionManager.getDJIErrorByCode(this.hotPointMissionDownload.getResult()) == null) {
            DJIHotPointMission hotpointMission = new DJIHotPointMission();
            // Coordinates are converted with DJIMissionManager.Degree, mirroring the Radian
            // conversion applied when the mission is started.
            hotpointMission.latitude = DJIMissionManager.Degree(this.hotPointMissionDownload.getHotPointLatitude());
            hotpointMission.longitude = DJIMissionManager.Degree(this.hotPointMissionDownload.getHotPointLongitude());
            hotpointMission.altitude = this.hotPointMissionDownload.getHotPointAttitude();
            hotpointMission.radius = this.hotPointMissionDownload.getHotPointRadius();
            hotpointMission.angularVelocity = this.hotPointMissionDownload.getHotPointAngleSpeed();
            // Wire value 1 means clockwise, the same encoding startMissionExecution sends.
            hotpointMission.isClockwise = this.hotPointMissionDownload.getHotPointClockWise().value() == 1;
            // Both find calls fall back to their defaults (North, forward heading) for codes they
            // do not know.
            hotpointMission.startPoint = DJIHotPointMission.DJIHotPointStartPoint.find(this.hotPointMissionDownload.getHotPointToStartPointMode().value());
            hotpointMission.heading = DJIHotPointMission.DJIHotPointHeading.find(this.hotPointMissionDownload.getHotPointCameraDir().value());
            if (this.progressHandler != null) {
                CallbackDispatcher.post(new DownloadFinishedProgress(this.progressHandler));
            }
            CallbackDispatcher.postCompletionWithResult(this.callback, hotpointMission);
            return;
        }
        CallbackDispatcher.postCompletionWithError(this.callback, DJIMissionManager.getDJIErrorByCode(this.hotPointMissionDownload.getResult()));
    }

    @Override
    public void onFailure(DataError error) {
        // A transport failure is reported as MISSION_RESULT_FAILED, and the DataError details are
        // dropped.
        DJIMissionManager.inProcess = false;
        CallbackDispatcher.postCompletionWithError(this.callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
    }
}
