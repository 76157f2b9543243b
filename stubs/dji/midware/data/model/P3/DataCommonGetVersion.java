// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Asks a device for its firmware version. The simulated aircraft keeps it under
 * "version.&lt;DeviceType&gt;" (e.g. "version.CAMERA") as a String like "1.2.3.4" (what a test stored).
 */
public class DataCommonGetVersion extends SimulatedCommand {
    private DeviceType deviceType;

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /** The version with its parts joined by the given separator, or null when none is known. */
    public String getFirmVer(String separator) {
        String version = SimulatedAircraft.get("version." + this.deviceType, null);
        return version == null ? null : version.replace(".", separator);
    }
}
