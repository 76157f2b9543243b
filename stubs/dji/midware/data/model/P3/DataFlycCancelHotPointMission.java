// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Cancels the hot-point mission ("flyc.hp.cancelled"); answer code "flyc.hp.result". */
public class DataFlycCancelHotPointMission extends SimulatedCommand {
    private static final DataFlycCancelHotPointMission instance = new DataFlycCancelHotPointMission();

    public static DataFlycCancelHotPointMission getInstance() { return instance; }
    public int getResult() { return SimulatedAircraft.get("flyc.hp.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.hp.cancelled", true);
    }
}
