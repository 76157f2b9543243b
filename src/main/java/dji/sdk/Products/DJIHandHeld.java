package dji.sdk.Products;

import dji.sdk.base.DJIBaseProduct;

/**
 * A handheld product, such as an Osmo.
 */
public class DJIHandHeld extends DJIBaseProduct {
}
