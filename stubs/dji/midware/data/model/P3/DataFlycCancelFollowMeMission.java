// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Cancels the follow-me mission ("flyc.fm.cancelled"); answer code "flyc.fm.result". */
public class DataFlycCancelFollowMeMission extends SimulatedCommand {
    private static final DataFlycCancelFollowMeMission instance = new DataFlycCancelFollowMeMission();

    public static DataFlycCancelFollowMeMission getInstance() { return instance; }
    public int getResult() { return SimulatedAircraft.get("flyc.fm.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.fm.cancelled", true);
    }
}
