// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sends data to the onboard (external) device; the simulated aircraft keeps the last as "flyc.externalDeviceData". */
public class DataFlycSendDataToExternalDevice extends SimulatedCommand {
    private static final DataFlycSendDataToExternalDevice instance = new DataFlycSendDataToExternalDevice();
    private byte[] data;

    public static DataFlycSendDataToExternalDevice getInstance() { return instance; }
    public DataFlycSendDataToExternalDevice setData(byte[] data) { this.data = data; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.externalDeviceData", data);
    }
}
