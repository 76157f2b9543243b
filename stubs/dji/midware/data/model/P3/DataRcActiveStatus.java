// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.DataOperation;
import dji.midware.data.model.base.SimulatedAircraft;

/** The remote controller's active-status record; its serial number is "rc.sn". */
public class DataRcActiveStatus extends DataOperation {
    private static final DataRcActiveStatus instance = new DataRcActiveStatus();

    public static DataRcActiveStatus getInstance() { return instance; }
    public String getSN() { return SimulatedAircraft.get("rc.sn", null); }
}
