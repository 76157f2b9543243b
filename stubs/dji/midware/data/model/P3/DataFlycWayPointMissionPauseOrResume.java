// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Pauses or resumes the running waypoint mission ("flyc.wpm.pauseOrResume"). */
public class DataFlycWayPointMissionPauseOrResume extends SimulatedCommand {
    private static final DataFlycWayPointMissionPauseOrResume instance = new DataFlycWayPointMissionPauseOrResume();
    private CMD cmd = CMD.PAUSE;

    public static DataFlycWayPointMissionPauseOrResume getInstance() { return instance; }
    public void setCMD(CMD cmd) { this.cmd = cmd; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.wpm.pauseOrResume", cmd);
    }

    public enum CMD { PAUSE, RESUME }
}
