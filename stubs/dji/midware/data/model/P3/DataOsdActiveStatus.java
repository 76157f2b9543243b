// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.DataOperation;
import dji.midware.data.model.base.SimulatedAircraft;

/** The air system's active-status record (on a handheld, the handle's); its serial number is "osd.sn". */
public class DataOsdActiveStatus extends DataOperation {
    private static final DataOsdActiveStatus instance = new DataOsdActiveStatus();

    public static DataOsdActiveStatus getInstance() { return instance; }
    public String getSN() { return SimulatedAircraft.get("osd.sn", null); }
}
