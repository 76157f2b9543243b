// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets the waypoint mission's auto flight speed, the header's idle speed ("flyc.wpm.idleSpeed"). */
public class DataFlycSetAutoFlightSpeed extends SimulatedCommand {
    private static final DataFlycSetAutoFlightSpeed instance = new DataFlycSetAutoFlightSpeed();
    private float speed;

    public static DataFlycSetAutoFlightSpeed getInstance() { return instance; }
    public DataFlycSetAutoFlightSpeed setSpeed(float speed) { this.speed = speed; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.wpm.idleSpeed", speed);
    }
}
