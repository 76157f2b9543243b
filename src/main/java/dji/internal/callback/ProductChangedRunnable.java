package dji.internal.callback;

import dji.sdk.base.DJIBaseProduct;
import dji.sdk.SDKManager.DJISDKManager;

/**
 * Tells the SDK manager callback that the attached product changed; either product may be null.
 */
class ProductChangedRunnable implements Runnable {
    private final DJISDKManager.DJISDKManagerCallback callback;
    private final DJIBaseProduct oldProduct;
    private final DJIBaseProduct newProduct;

    ProductChangedRunnable(DJISDKManager.DJISDKManagerCallback callback, DJIBaseProduct oldProduct, DJIBaseProduct newProduct) {
        this.callback = callback;
        this.oldProduct = oldProduct;
        this.newProduct = newProduct;
    }

    @Override
    public void run() {
        // Old comes before new; either may be null, so the callback must check both before using
        // them.
        this.callback.onProductChanged(this.oldProduct, this.newProduct);
    }
}
