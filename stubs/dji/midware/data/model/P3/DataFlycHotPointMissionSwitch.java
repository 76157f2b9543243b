// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Pauses or resumes the hot-point mission ("flyc.hp.switch"); answer code "flyc.hp.result". */
public class DataFlycHotPointMissionSwitch extends SimulatedCommand {
    private static final DataFlycHotPointMissionSwitch instance = new DataFlycHotPointMissionSwitch();
    private HOTPOINTMISSIONSWITCH missionSwitch = HOTPOINTMISSIONSWITCH.PAUSE;

    public static DataFlycHotPointMissionSwitch getInstance() { return instance; }
    public DataFlycHotPointMissionSwitch setSwitch(HOTPOINTMISSIONSWITCH missionSwitch) { this.missionSwitch = missionSwitch; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.hp.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.hp.switch", missionSwitch);
    }

    public enum HOTPOINTMISSIONSWITCH { PAUSE, RESUME }
}
