package dji.sdk.MissionManager;

import dji.sdk.base.DJIBaseComponent;

/**
 * Runs on the mission manager thread: uploads the mission to be prepared.
 */
class PrepareMissionTask implements Runnable {
    final DJIMissionManager manager;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIMission mission;
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    PrepareMissionTask(DJIMissionManager manager, DJIMission mission, DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback) {
        this.manager = manager;
        this.mission = mission;
        this.progressHandler = progressHandler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A new preparation makes any earlier upload stale until this one succeeds.
        this.manager.isMissionReadyToExecute = false;
        // The flag stays false from here on. StartMissionTask refuses to start until something
        // sets isMissionReadyToExecute back to true after this upload.
        this.mission.uploadMission(this.progressHandler, this.callback);
    }
}
