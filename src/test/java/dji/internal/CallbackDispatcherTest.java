/*
 * Tests where CallbackDispatcher delivers work, depending on its static main-thread preference.
 * With the preference on, an SDK result arrives on the main looper and a delayed runnable waits
 * its delay there; with it off, results arrive on BackgroundLooper. The preference is static, so
 * @After turns it off again after each test.
 */
package dji.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Where the SDK's results are delivered. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    @After
    public void restore() {
        // Without this reset, a test that ends with the preference on would affect later tests.
        CallbackDispatcher.setPreferMainThread(false);
    }

    @Test
    public void resultsArriveOnTheMainLooperWhenPreferredElseOnTheBackgroundLooper() {
        DJIBaseProduct product = Simulation.connect("P3x");
        // The simulated camera version is seeded so getFirmwareVersion has a value to return.
        SimulatedAircraft.put("version.CAMERA", "1.2.3.4");
        AtomicReference<String> version = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        DJIBaseComponent.DJICompletionCallbackWith<String> callback = new DJIBaseComponent.DJICompletionCallbackWith<String>() {
            @Override
            public void onSuccess(String value) {
                version.set(value);
                // Both branches record the current looper, so the thread check works even if the
                // call fails.
                looper.set(Looper.myLooper());
            }

            @Override
            public void onFailure(DJIError error) {
                looper.set(Looper.myLooper());
            }
        };

        CallbackDispatcher.setPreferMainThread(true);
        product.getCamera().getFirmwareVersion(callback);
        Simulation.settle();
        assertEquals("1.2.3.4", version.get());
        assertSame(Looper.getMainLooper(), looper.get());

        CallbackDispatcher.setPreferMainThread(false);
        product.getCamera().getFirmwareVersion(callback);
        Simulation.settle();
        // The second call overwrites the recorded looper; the version is not checked again.
        assertSame(BackgroundLooper.getLooper(), looper.get());
    }

    @Test
    public void aDelayedRunnableWaitsItsDelayOnTheMainLooperToo() {
        AtomicInteger runs = new AtomicInteger();
        CallbackDispatcher.setPreferMainThread(true);
        CallbackDispatcher.postDelayed(runs::incrementAndGet, 1000L);
        // After 999 ms the runnable has not run; one more millisecond runs it exactly once, so the
        // delay is honoured to the millisecond.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(0, runs.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs.get());
    }
}
