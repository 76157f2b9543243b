package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;

/**
 * Tells the product listener that the component under a key was replaced; the old one may be null.
 */
class ComponentChangedRunnable implements Runnable {
    private final DJIBaseProduct.DJIBaseProductListener listener;
    private final DJIBaseProduct.DJIComponentKey key;
    private final DJIBaseComponent oldComponent;
    private final DJIBaseComponent newComponent;

    /**
     * The key and both components are held as given, so the listener sees this change even if
     * another one follows before this runs.
     */
    ComponentChangedRunnable(DJIBaseProduct.DJIBaseProductListener listener, DJIBaseProduct.DJIComponentKey key, DJIBaseComponent oldComponent, DJIBaseComponent newComponent) {
        this.listener = listener;
        this.key = key;
        this.oldComponent = oldComponent;
        this.newComponent = newComponent;
    }

    @Override
    public void run() {
        this.listener.onComponentChange(this.key, this.oldComponent, this.newComponent);
    }
}
