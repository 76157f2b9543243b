// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * ActiveTrack command to the vision system: START tracks the target in a rectangle (centre and size
 * in 0..1 of the view), CONFIRM and REJECT answer a confirmation request, STOP ends tracking. Kept
 * under "eye.track.*".
 */
public class DataEyeTrackControl extends SimulatedCommand {
    private ControlType controlType = ControlType.STOP;
    private float centerX;
    private float centerY;
    private float width;
    private float height;

    public DataEyeTrackControl setControlType(ControlType controlType) { this.controlType = controlType; return this; }
    public DataEyeTrackControl setRect(float centerX, float centerY, float width, float height) {
        this.centerX = centerX; this.centerY = centerY; this.width = width; this.height = height; return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("eye.track.control", controlType);
        if (controlType == ControlType.START) {
            SimulatedAircraft.put("eye.track.rect", new float[] {centerX, centerY, width, height});
        }
    }

    public enum ControlType { STOP, START, CONFIRM, REJECT }
}
