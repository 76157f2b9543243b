// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.BaseDataModel;
import dji.midware.data.model.base.SimulatedAircraft;

/** The battery's active-status record; its serial number is "battery.sn". */
public class DataBatteryActiveStatus extends BaseDataModel {
    private static final DataBatteryActiveStatus instance = new DataBatteryActiveStatus();

    public static DataBatteryActiveStatus getInstance() { return instance; }
    public String getSN() { return SimulatedAircraft.get("battery.sn", null); }
}
