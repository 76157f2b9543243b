// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.component.DJIComponentManager;
import dji.midware.data.config.P3.ProductType;

/** The attached product model: the Phantom 3 family (litchi) and the Osmo (Longan). */
public class ProductManager {
    private static final ProductManager instance = new ProductManager();

    public static ProductManager getInstance() {
        return instance;
    }

    public ProductType getProductType() {
        switch (DJIComponentManager.getInstance().getPlatformType()) {
            case P3s:
                return ProductType.litchiS;
            case P3c:
            case P3w:
                return ProductType.litchiC;
            case P3x:
                return ProductType.litchiX;
            case OSMO:
                return ProductType.Longan;
            default:
                return ProductType.None;
        }
    }
}
