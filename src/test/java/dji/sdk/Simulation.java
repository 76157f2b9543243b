package dji.sdk;

import static org.robolectric.Shadows.shadowOf;

import com.torletro.VRDrone.Application;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Assert;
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
        // The component-manager stub reads this property on connect. It stays set for any later
        // test in the same JVM.
        System.setProperty("vrdrone.product", product);
        SimulatedAircraft.reset();
        // Clears the app's product so that what it holds afterwards comes only from this connect.
        Application.product = null;
        DJISDKManager.getInstance().startConnectionToProduct();
        settle();
        return DJISDKManager.getInstance().getDJIProduct();
    }

    /** Runs what the SDK has posted to its background looper, bus threads and the main looper. */
    public static void settle() {
        try {
            // Eight rounds of background looper, a 15 ms sleep for bus threads, then the main
            // looper, about 120 ms in all. A chain of hand-offs longer than eight rounds may not
            // finish.
            for (int i = 0; i < 8; i++) {
                shadowOf(BackgroundLooper.getLooper()).idle();
                Thread.sleep(15);
                ShadowLooper.idleMainLooper();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Collects completion results; get() waits (settling the SDK threads) for the next one. */
    public static class Res<T> implements DJICompletionCallback, DJICompletionCallbackWith<T> {
        /**
         * A LinkedBlockingQueue rejects null, so a null error from onResult is stored as OK and
         * get() turns it back into null.
         */
        private static final Object OK = new Object();
        public final BlockingQueue<Object> q = new LinkedBlockingQueue<>();
        public void onResult(DJIError e) { q.add(e == null ? OK : e); }
        public void onSuccess(T t) { q.add(t); }
        public void onFailure(DJIError e) { q.add(e); }
        public Object get() {
            // Waits up to 100 settles, about 12 s of sleeping (100 × 8 × 15 ms), then fails with
            // "no answer".
            for (int i = 0; i < 100 && q.isEmpty(); i++) settle();
            Object o = q.poll();
            Assert.assertNotNull("no answer", o);
            return o == OK ? null : o;
        }
        /**
         * Settles only once, so an answer slower than that still counts as none.
         */
        public boolean none() { settle(); return q.isEmpty(); }
    }
}
