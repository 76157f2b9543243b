// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Turns slow-motion video on: a() selects it, a(int) the video format and b(int) the fps code.
 * The simulated camera pushes slow motion as video record mode 2, with that format and rate, in
 * the shot parameters.
 */
public class DataCameraSetSlowMotion extends SimulatedCommand {
    private boolean slowMotion;
    private int videoFormat;
    private int videoFps;

    public DataCameraSetSlowMotion a() {
        this.slowMotion = true;
        return this;
    }

    public DataCameraSetSlowMotion a(int videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    public DataCameraSetSlowMotion b(int videoFps) {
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
