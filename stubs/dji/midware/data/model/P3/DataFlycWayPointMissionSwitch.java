// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Starts or cancels the uploaded waypoint mission ("flyc.wpm.switch"). */
public class DataFlycWayPointMissionSwitch extends SimulatedCommand {
    private static final DataFlycWayPointMissionSwitch instance = new DataFlycWayPointMissionSwitch();
    private CMD cmd = CMD.START;

    public static DataFlycWayPointMissionSwitch getInstance() { return instance; }
    public void setCMD(CMD cmd) { this.cmd = cmd; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.wpm.switch", cmd);
    }

    public enum CMD { START, CANCEL }
}
