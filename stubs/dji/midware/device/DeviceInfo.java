// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.device;

import dji.midware.component.DJIComponentManager;

/** What kind of device is attached: a Ronin gimbal or anything else. */
public class DeviceInfo {
    public enum DeviceKind {
        Other,
        Ronin
    }

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public DeviceKind getDeviceKind() {
        return DJIComponentManager.getInstance().getGimbalType() == DJIComponentManager.GimbalType.Ronin ? DeviceKind.Ronin : DeviceKind.Other;
    }
}
