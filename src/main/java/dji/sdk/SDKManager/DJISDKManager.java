package dji.sdk.SDKManager;

import android.content.Context;

import de.greenrobot.event.EventBus;

import dji.internal.FirmwareVersionTracker;
import dji.internal.callback.CallbackDispatcher;
import dji.midware.component.DJIComponentManager;
import dji.midware.component.DJIComponentManager.PlatformType;
import dji.register.RegistrationServer;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.Products.DJIHandHeld;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJISDKError;

/**
 * Registers the app with the maker's server and connects to the attached product. The product is
 * rebuilt when its kind (aircraft or handheld) changes; on every connection the manager is posted on
 * the SDK bus so the product refreshes its components.
 */
public class DJISDKManager {
    public static final String USB_ACCESSORY_ATTACHED = "dji.sdk.USB_ACCESSORY_ATTACHED";

    /**
     * Built eagerly when the class loads. Every caller shares this one manager.
     */
    private static final DJISDKManager instance = new DJISDKManager();

    private Context context;
    private DJISDKManagerCallback callback;
    private DJIBaseProduct product;

    public interface DJISDKManagerCallback {
        void onGetRegisteredResult(DJIError error);

        void onProductChanged(DJIBaseProduct oldProduct, DJIBaseProduct newProduct);
    }

    public static DJISDKManager getInstance() {
        return instance;
    }

    public void initSDKManager(Context context, DJISDKManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        // The context must be non-null. A null refusal means success, and the result is posted
        // either way, REGISTRATION_SUCCESS included.
        String refusal = RegistrationServer.register(context.getPackageName());
        CallbackDispatcher.postSdkError(callback, refusal == null ? DJISDKError.REGISTRATION_SUCCESS : DJISDKError.registrationFailed(refusal));
    }

    public Context getContext() {
        return this.context;
    }

    public DJIBaseProduct getDJIProduct() {
        return this.product;
    }

    public void startConnectionToProduct() {
        // The tracker listens for the link coming up, so it must exist before the product attaches.
        FirmwareVersionTracker.getInstance();
        DJIComponentManager.getInstance().connect();
        PlatformType platform = DJIComponentManager.getInstance().getPlatformType();
        // None gives no product, OSMO gives a handheld, and every other platform gives an
        // aircraft.
        Class<?> kind = platform == PlatformType.None ? null : platform == PlatformType.OSMO ? DJIHandHeld.class : DJIAircraft.class;
        DJIBaseProduct oldProduct = this.product;
        // With no product before and none now, rebuilt is still true, so listeners hear a change
        // from null to null.
        boolean rebuilt = oldProduct == null || oldProduct.getClass() != kind;
        if (rebuilt) {
            if (oldProduct != null) {
                // The old product is destroyed before its replacement is built, and the old
                // reference is still passed to onProductChanged.
                oldProduct.destroy();
            }
            this.product = kind == null ? null : kind == DJIHandHeld.class ? new DJIHandHeld() : new DJIAircraft();
        }
        // Posted before the product change is announced, so a product built just now refreshes
        // its components before anyone listens to it.
        EventBus.getDefault().post(this);
        if (rebuilt) {
            CallbackDispatcher.postSdkProductChanged(this.callback, oldProduct, this.product);
        }
    }
}
