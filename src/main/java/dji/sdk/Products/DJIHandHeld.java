package dji.sdk.Products;

import dji.sdk.HandheldController.DJIHandheldController;
import dji.sdk.base.DJIBaseProduct;

/**
 * A handheld product, such as an Osmo: a product with a handheld controller.
 */
public class DJIHandHeld extends DJIBaseProduct {
    public DJIHandheldController getHandheldController() {
        // The cast throws if the entry under HandHeldController is another component type.
        return (DJIHandheldController) this.mComponentMap.get(DJIComponentKey.HandHeldController);
    }
}
