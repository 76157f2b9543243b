// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * TapFly command to the vision system: PREPARE shows a target point (x, y in 0..1 of the view) at a
 * speed, START flies to it, STOP ends it. Kept under "eye.tapFly.*".
 */
public class DataEyeTapFlyControl extends SimulatedCommand {
    private ControlType controlType = ControlType.STOP;
    private float x;
    private float y;
    private float speed;

    public DataEyeTapFlyControl setControlType(ControlType controlType) { this.controlType = controlType; return this; }
    public DataEyeTapFlyControl setPoint(float x, float y) { this.x = x; this.y = y; return this; }
    public DataEyeTapFlyControl setSpeed(float speed) { this.speed = speed; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("eye.tapFly.control", controlType);
        if (controlType == ControlType.PREPARE) {
            SimulatedAircraft.put("eye.tapFly.x", x);
            SimulatedAircraft.put("eye.tapFly.y", y);
            SimulatedAircraft.put("eye.tapFly.speed", speed);
        }
    }

    public enum ControlType { STOP, PREPARE, START }
}
