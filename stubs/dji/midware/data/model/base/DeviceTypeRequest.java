// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

import dji.midware.data.config.P3.DeviceType;

/** Asks which device of the given type is attached; the simulated aircraft just acknowledges it. */
public class DeviceTypeRequest extends SimulatedCommand {
    private DeviceType deviceType;

    public DeviceTypeRequest setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }
}
