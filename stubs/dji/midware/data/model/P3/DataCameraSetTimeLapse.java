// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Time-lapse video: setTimeLapse(action, interval, duration) with action 0 off (normal video),
 * 1 time-lapse, 2 slow motion; setPhotoKind the photo kind and setSaveType the save type. The simulated camera pushes them
 * in the shot parameters (the action is the video record mode).
 */
public class DataCameraSetTimeLapse extends SimulatedCommand {
    private int action;
    private int interval;
    private int duration;
    private int saveType;

    public DataCameraSetTimeLapse setTimeLapse(int action, int interval, int duration) {
        this.action = action;
        this.interval = interval;
        this.duration = duration;
        return this;
    }

    public DataCameraSetTimeLapse setPhotoKind(int photoKind) {
        return this;
    }

    public DataCameraSetTimeLapse setSaveType(int saveType) {
        this.saveType = saveType;
        return this;
    }

    @Override
    protected void apply() {
        DataCameraGetPushShotParams.getInstance().setVideoRecordMode(this.action).setVideoRecordIntervalTime(this.interval)
                .setTimelapseDuration(this.duration).setTimelapseSaveType(this.saveType).post();
    }
}
