// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.data.config.P3.ProductType;

/** Same answer as ProductManager. */
public class ProductTypeManager {
    private static final ProductTypeManager instance = new ProductTypeManager();

    public static ProductTypeManager getInstance() {
        return instance;
    }

    public ProductType getProductType() {
        return ProductManager.getInstance().getProductType();
    }
}
