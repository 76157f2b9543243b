// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.component.DJIComponentManager;
import dji.midware.component.DJIComponentManager.PlatformType;
import dji.midware.data.config.P3.DeviceType;

/** The ground-side link device: the Lightbridge 2 module (Grape2) on LB2 and M600, else the remote controller. */
public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    public static DeviceManager getInstance() { return instance; }

    public DeviceType getDeviceType() {
        PlatformType platform = DJIComponentManager.getInstance().getPlatformType();
        return platform == PlatformType.LB2 || platform == PlatformType.M600 ? DeviceType.Grape2 : DeviceType.RC;
    }
}
