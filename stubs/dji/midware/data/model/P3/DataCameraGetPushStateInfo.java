// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The camera's state, as the aircraft pushes it: a test (or the simulated camera, when it shoots
 * or records) sets the fields and posts it.
 */
public class DataCameraGetPushStateInfo {
    private static final DataCameraGetPushStateInfo instance = new DataCameraGetPushStateInfo();

    public enum PhotoState {
        NO,
        SINGLE,
        BURST,
        INTERVAL,
        TIMELAPSE
    }

    public enum RecordType {
        NO,
        RECORDING
    }

    public enum EncryptStatus {
        NO_KEY,
        CHECK_FAILED,
        CHECK_SUCCESS
    }

    private DataCameraGetMode.MODE mode = DataCameraGetMode.MODE.TAKEPHOTO;
    private PhotoState photoState = PhotoState.NO;
    private RecordType recordState = RecordType.NO;
    private int videoRecordTime;
    private boolean isStoring;
    private int verstion;
    private boolean sdCardInsert;
    private boolean sensorState;
    private boolean hotState;
    private DataCameraGetStateInfo.FirmErrorType firmUpgradeErrorState = DataCameraGetStateInfo.FirmErrorType.NO;
    private EncryptStatus encryptStatus = EncryptStatus.CHECK_SUCCESS;

    public static DataCameraGetPushStateInfo getInstance() {
        return instance;
    }

    public void post() {
        // Delivered on the link's own thread, as the aircraft's pushes arrive: background
        // subscribers read the fields before the simulated camera changes them again.
        Thread link = new Thread(() -> EventBus.getDefault().post(this));
        link.start();
        try { link.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public DataCameraGetMode.MODE getMode() { return mode; }
    public PhotoState getPhotoState() { return photoState; }
    public RecordType getRecordState() { return recordState; }
    public boolean getIsStoring() { return isStoring; }
    public int getVerstion() { return verstion; }
    public boolean getSensorState() { return sensorState; }
    public boolean getHotState() { return hotState; }
    public DataCameraGetStateInfo.FirmErrorType getFirmUpgradeErrorState() { return firmUpgradeErrorState; }
    public EncryptStatus getEncryptStatus() { return encryptStatus; }

    public DataCameraGetPushStateInfo setMode(DataCameraGetMode.MODE mode) { this.mode = mode; return this; }
    public DataCameraGetPushStateInfo setPhotoState(PhotoState photoState) { this.photoState = photoState; return this; }
    public DataCameraGetPushStateInfo setRecordState(RecordType recordState) { this.recordState = recordState; return this; }
    public DataCameraGetPushStateInfo setVideoRecordTime(int seconds) { this.videoRecordTime = seconds; return this; }
    public DataCameraGetPushStateInfo setIsStoring(boolean isStoring) { this.isStoring = isStoring; return this; }
    public DataCameraGetPushStateInfo setVerstion(int verstion) { this.verstion = verstion; return this; }
    public DataCameraGetPushStateInfo setSDCardInsertState(boolean inserted) { this.sdCardInsert = inserted; return this; }
    public DataCameraGetPushStateInfo setSensorState(boolean error) { this.sensorState = error; return this; }
    public DataCameraGetPushStateInfo setHotState(boolean hot) { this.hotState = hot; return this; }
    public DataCameraGetPushStateInfo setFirmUpgradeErrorState(DataCameraGetStateInfo.FirmErrorType type) { this.firmUpgradeErrorState = type; return this; }
    public DataCameraGetPushStateInfo setEncryptStatus(EncryptStatus status) { this.encryptStatus = status; return this; }
}
