// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Digital zoom: setEnable turns it on, setZoomType says how the scale is meant, setScale gives
 * the scale. The simulated camera keeps "camera.digitalZoom" and pushes the new scale in the
 * shot parameters (in hundredths).
 */
public class DataCameraSetDigitalZoom extends SimulatedCommand {
    private static final DataCameraSetDigitalZoom instance = new DataCameraSetDigitalZoom();

    public enum ZoomType {
        STEP,
        POSITION
    }

    private boolean enable;
    private ZoomType zoomType = ZoomType.POSITION;
    private float scale = 1.0f;

    public static DataCameraSetDigitalZoom getInstance() {
        return instance;
    }

    public DataCameraSetDigitalZoom setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public DataCameraSetDigitalZoom setZoomType(ZoomType zoomType) {
        this.zoomType = zoomType;
        return this;
    }

    public DataCameraSetDigitalZoom setScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    protected void apply() {
        float current = DataCameraGetPushShotParams.getInstance().getDigitalZoomScale() / 100.0f;
        float target = !this.enable ? 1.0f : this.zoomType == ZoomType.POSITION ? this.scale : current + this.scale;
        SimulatedAircraft.put("camera.digitalZoom", target);
        DataCameraGetPushShotParams.getInstance().setDigitalZoomScale(Math.round(target * 100)).post();
    }
}
