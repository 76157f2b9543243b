// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/** Sets the video format and fps codes; the simulated camera pushes them in the shot parameters. */
public class DataCameraSetVideoFormat extends SimulatedCommand {
    private int videoFormat;
    private int videoFps;

    public DataCameraSetVideoFormat setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    public DataCameraSetVideoFormat setVideoFps(int videoFps) {
        this.videoFps = videoFps;
        return this;
    }

    @Override
    protected void apply() {
        DataCameraGetPushShotParams.getInstance().setVideoFormat(this.videoFormat).setVideoFps(this.videoFps).post();
    }
}
