// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** The Lightbridge link configuration, as the simulated aircraft holds it (see DataSetAirLinkParam). */
public class DataOsdGetPushConfig extends SimulatedCommand {
    private static final DataOsdGetPushConfig instance = new DataOsdGetPushConfig();

    public static DataOsdGetPushConfig getInstance() { return instance; }
    public int getChannel() { return SimulatedAircraft.get("airlink.Channel", 0); }
    public boolean getIsAuto() { return SimulatedAircraft.get("airlink.IsAuto", 0) != 0; }
    public int getMcs() { return SimulatedAircraft.get("airlink.Mcs", 0); }
}
