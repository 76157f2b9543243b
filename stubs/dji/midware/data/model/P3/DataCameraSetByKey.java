// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Sets one camera value by key; the simulated aircraft keeps it under "camera." + key (what the
 * DataCameraGet* commands read). The simulated camera acts on three keys: "Mode" switches its
 * pushed mode; "Photo" shoots (value 0 stops interval or time-lapse shooting, 6 starts it, any
 * other value takes one shot) and "Record" starts (1) or stops (0) recording. The pushed state
 * follows each step, and every photo or video stored is a new file (DataCameraGetPushNewFile).
 * Each step is pushed at once, as if the camera pushed its state the moment it changed.
 */
public class DataCameraSetByKey extends SimulatedCommand {
    private String key;
    private int value;
    private int param1;
    private int param2;

    public DataCameraSetByKey setKey(String key) { this.key = key; return this; }
    public DataCameraSetByKey setValue(int value) { this.value = value; return this; }
    public DataCameraSetByKey setParams(int param1, int param2) { this.param1 = param1; this.param2 = param2; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera." + this.key, this.value);
        SimulatedAircraft.put("camera." + this.key + ".params", new int[]{this.param1, this.param2});
        DataCameraGetPushStateInfo state = DataCameraGetPushStateInfo.getInstance();
        if ("Mode".equals(this.key)) {
            state.setMode(DataCameraGetMode.MODE.find(this.value)).post();
        } else if ("Photo".equals(this.key)) {
            if (this.value == 0) {
                state.setPhotoState(DataCameraGetPushStateInfo.PhotoState.NO).post();
            } else if (this.value == 6) {
                boolean timelapse = "Timelapse".equals(SimulatedAircraft.get("camera.ShootMode", ""));
                state.setPhotoState(timelapse ? DataCameraGetPushStateInfo.PhotoState.TIMELAPSE : DataCameraGetPushStateInfo.PhotoState.INTERVAL).post();
                DataCameraGetPushNewFile.store(DataCameraGetPushNewFile.JPG);
            } else {
                state.setPhotoState(this.value == 4 ? DataCameraGetPushStateInfo.PhotoState.BURST : DataCameraGetPushStateInfo.PhotoState.SINGLE).post();
                DataCameraGetPushNewFile.store(DataCameraGetPushNewFile.JPG);
                // Back to idle once stored; the camera's next push shows it.
                state.setPhotoState(DataCameraGetPushStateInfo.PhotoState.NO);
            }
        } else if ("Record".equals(this.key)) {
            if (this.value != 0) {
                state.setRecordState(DataCameraGetPushStateInfo.RecordType.RECORDING).post();
            } else if (state.getRecordState() == DataCameraGetPushStateInfo.RecordType.RECORDING) {
                state.setRecordState(DataCameraGetPushStateInfo.RecordType.NO).setVideoRecordTime(0).post();
                DataCameraGetPushNewFile.store(DataCameraGetPushNewFile.MOV);
            }
        }
    }
}
