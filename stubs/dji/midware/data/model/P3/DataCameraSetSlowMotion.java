// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Turns slow-motion video on: enable() selects it, setVideoFormat the video format and setVideoFps
 * the fps code.
 * The simulated camera pushes slow motion as video record mode 2, with that format and rate, in
 * the shot parameters.
 */
public class DataCameraSetSlowMotion extends SimulatedCommand {
    private boolean slowMotion;
    private int videoFormat;
    private int videoFps;

    public DataCameraSetSlowMotion enable() {
        this.slowMotion = true;
        return this;
    }

    public DataCameraSetSlowMotion setVideoFormat(int videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    public DataCameraSetSlowMotion setVideoFps(int videoFps) {
        this.videoFps = videoFps;
        return this;
    }

    @Override
    protected void apply() {
        DataCameraGetPushShotParams params = DataCameraGetPushShotParams.getInstance();
        if (this.slowMotion) {
            params.setVideoRecordMode(2);
        }
        params.setVideoFormat(this.videoFormat).setVideoFps(this.videoFps).post();
    }
}
