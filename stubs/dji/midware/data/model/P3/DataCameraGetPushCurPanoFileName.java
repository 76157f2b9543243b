// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** The aircraft's push of the panorama photo just stored; a test sets the fields and posts it. */
public class DataCameraGetPushCurPanoFileName {
    private static final DataCameraGetPushCurPanoFileName instance = new DataCameraGetPushCurPanoFileName();

    private long index;
    private long createTime;
    private int curSavedNumber;
    private int curTakenNumber;
    private int totalNumber;

    public static DataCameraGetPushCurPanoFileName getInstance() {
        return instance;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }

    public long getIndex() { return index; }
    public long getCreateTime() { return createTime; }
    public int getCurSavedNumber() { return curSavedNumber; }
    public int getCurTakenNumber() { return curTakenNumber; }
    public int getTotalNumber() { return totalNumber; }

    public DataCameraGetPushCurPanoFileName setIndex(long index) { this.index = index; return this; }
    public DataCameraGetPushCurPanoFileName setCreateTime(long createTime) { this.createTime = createTime; return this; }
    public DataCameraGetPushCurPanoFileName setCurSavedNumber(int number) { this.curSavedNumber = number; return this; }
    public DataCameraGetPushCurPanoFileName setCurTakenNumber(int number) { this.curTakenNumber = number; return this; }
    public DataCameraGetPushCurPanoFileName setTotalNumber(int number) { this.totalNumber = number; return this; }
}
