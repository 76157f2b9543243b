package dji.sdk.Products;

import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.base.DJIBaseProduct;

/**
 * An aircraft: a product with a flight controller and a remote controller.
 */
public class DJIAircraft extends DJIBaseProduct {
    public DJIFlightController getFlightController() {
        // Both getters cast the component map's entry, so a component of another type under the
        // key makes the cast throw.
        return (DJIFlightController) this.mComponentMap.get(DJIComponentKey.FlightController);
    }

    public DJIRemoteController getRemoteController() {
        return (DJIRemoteController) this.mComponentMap.get(DJIComponentKey.RemoteController);
    }
}
