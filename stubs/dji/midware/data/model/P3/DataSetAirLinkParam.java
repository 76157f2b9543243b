// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Writes one Lightbridge link parameter to the simulated aircraft, under "airlink." + the
 * parameter's name; DataOsdGetPushConfig and DataDm368GetGParams read them back.
 */
public class DataSetAirLinkParam extends SimulatedCommand {
    public enum ParamType {
        IsAuto,
        Channel,
        Mcs,
        ShowOsd,
        OsdMarginTop,
        OsdMarginLeft,
        OsdMarginBottom,
        OsdMarginRight,
        Unit,
        OutputMode,
        OutputLocation,
        OutputDevice,
        OutputEnable,
        HDMIFormat,
        SDIFormat,
        EncodeMode,
        DualEncodePercent,
        BandwidthPercent
    }

    private ParamType type;
    private int value;

    public DataSetAirLinkParam setParam(ParamType type, int value) {
        this.type = type;
        this.value = value;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("airlink." + type.name(), value);
    }
}
