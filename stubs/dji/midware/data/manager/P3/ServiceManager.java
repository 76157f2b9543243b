// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.component.DJIComponentManager;

/** The link to the aircraft: connected once a simulated product is attached. */
public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return DJIComponentManager.getInstance().getPlatformType() != DJIComponentManager.PlatformType.None;
    }
}
