// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.DataModelBase;
import dji.midware.data.model.base.SimulatedAircraft;

/** Reads the flight controller's serial number ("flyc.sn", what a test stored). */
public class DataFlycActiveStatus extends DataModelBase {
    private static final DataFlycActiveStatus instance = new DataFlycActiveStatus();

    public static DataFlycActiveStatus getInstance() { return instance; }
    public String getSN() { return SimulatedAircraft.get("flyc.sn", ""); }
}
