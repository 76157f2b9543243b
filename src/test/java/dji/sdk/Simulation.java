package dji.sdk;

import static org.robolectric.Shadows.shadowOf;

import com.torletro.VRDrone.Application;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseProduct;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: connects a simulated product behind the refused registration, as a try would,
 * and lets the SDK's background and main threads finish their work.
 */
public final class Simulation {
    private Simulation() {
    }

    /** Attaches the product named as in -Dvrdrone.product, on a freshly reset simulated aircraft. */
    public static DJIBaseProduct connect(String product) {
        System.setProperty("vrdrone.product", product);
        SimulatedAircraft.reset();
        Application.product = null;
        DJISDKManager.getInstance().startConnectionToProduct();
        settle();
        return DJISDKManager.getInstance().getDJIProduct();
    }

    /** Runs what the SDK has posted to its background looper, bus threads and the main looper. */
    public static void settle() {
        try {
            for (int i = 0; i < 8; i++) {
                shadowOf(BackgroundLooper.getLooper()).idle();
                Thread.sleep(15);
                ShadowLooper.idleMainLooper();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
