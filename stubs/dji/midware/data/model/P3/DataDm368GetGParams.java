// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** The Lightbridge secondary output and OSD parameters, as the simulated aircraft holds them (see DataSetAirLinkParam). */
public class DataDm368GetGParams extends SimulatedCommand {
    private static final DataDm368GetGParams instance = new DataDm368GetGParams();

    public static DataDm368GetGParams getInstance() { return instance; }
    private static int get(String name) { return SimulatedAircraft.get("airlink." + name, 0); }
    public int getHDMIFormat() { return get("HDMIFormat"); }
    public int getSDIFormat() { return get("SDIFormat"); }
    public int getOutputLocation() { return get("OutputLocation"); }
    public int getOutputMode() { return get("OutputMode"); }
    public int getOutputDevice() { return get("OutputDevice"); }
    public boolean getOutputEnable() { return get("OutputEnable") != 0; }
    public int getOsdMarginTop() { return get("OsdMarginTop"); }
    public int getOsdMarginLeft() { return get("OsdMarginLeft"); }
    public int getOsdMarginBottom() { return get("OsdMarginBottom"); }
    public int getOsdMarginRight() { return get("OsdMarginRight"); }
    public boolean getIsShowOsd() { return get("ShowOsd") != 0; }
    public boolean getUnit() { return get("Unit") != 0; }
}
