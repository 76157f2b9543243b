package dji.sdk.MissionManager;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;

import java.util.concurrent.CountDownLatch;

/**
 * Answer of the mission header download asked for by a mission-info push: the waypoint count on
 * the aircraft becomes the count of the running mission.
 */
class DJIMissionManager$InnerEventBus$1 implements DataCallback {
    final DJIMissionManager.InnerEventBus this$1;
    private final CountDownLatch val$latch;

    DJIMissionManager$InnerEventBus$1(DJIMissionManager.InnerEventBus this$1, CountDownLatch countDownLatch) {
        this.this$1 = this$1;
        this.val$latch = countDownLatch;
    }

    @Override
    public void onSuccess(Object model) {
        DJIMissionManager.getInstance().mExecutingWPNum = DataFlycDownloadWayPointMissionMsg.getInstance().getWayPointCount();
        this.val$latch.countDown();
    }

    @Override
    public void onFailure(DataError error) {
        // The count keeps its old value; the waiting push goes on at once.
        this.val$latch.countDown();
    }
}
