// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Turns RTK on or off ("rtk.enabled"). */
public class DataRtkSetEnabled extends SimulatedCommand {
    private static final DataRtkSetEnabled instance = new DataRtkSetEnabled();
    private boolean enabled;

    public static DataRtkSetEnabled getInstance() { return instance; }
    public DataRtkSetEnabled setEnabled(boolean enabled) { this.enabled = enabled; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("rtk.enabled", enabled);
    }
}
