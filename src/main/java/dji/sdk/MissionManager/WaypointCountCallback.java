package dji.sdk.MissionManager;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;

import java.util.concurrent.CountDownLatch;

/**
 * Answer of the mission header download asked for by a mission-info push: the waypoint count on
 * the aircraft becomes the count of the running mission.
 */
class WaypointCountCallback implements DataCallback {
    /**
     * Both paths count down exactly once, so the waiting push is released whether the download
     * succeeds or fails.
     */
    private final CountDownLatch latch;

    WaypointCountCallback(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onSuccess(Object model) {
        // This is written before countDown, so the thread released by the latch sees the new
        // count.
        DJIMissionManager.getInstance().mExecutingWPNum = DataFlycDownloadWayPointMissionMsg.getInstance().getWayPointCount();
        this.latch.countDown();
    }

    @Override
    public void onFailure(DataError error) {
        // The count keeps its old value; the waiting push goes on at once.
        this.latch.countDown();
    }
}
