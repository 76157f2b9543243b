/*
 * Tests the remote controller's gimbal control direction, its custom-button hardware state and the
 * handheld's power mode, each on a product attached by Simulation.connect. Each connect resets the
 * simulated aircraft. Each test then makes SDK calls whose callbacks may run on SDK threads. It
 * asserts only after Simulation.settle has run the background and main loopers, so the callbacks
 * have stored their results by then.
 */
package dji.sdk.RemoteController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dji.midware.data.model.P3.DataHandheldPower;
import dji.midware.data.model.P3.DataRcGetPushCustomButtons;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.HandheldController.DJIHandheldController;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.Products.DJIHandHeld;
import dji.sdk.RemoteController.DJIRemoteController.DJIRCGimbalControlDirection;
import dji.sdk.RemoteController.DJIRemoteController.DJIRCHardwareState;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteControllerTest {

    /**
     * Completion callback that keeps the last success value and the last error. The fields are
     * volatile so the test thread sees writes made from SDK threads.
     */
    static final class Got<T> implements DJICompletionCallbackWith<T> {
        volatile T value;
        volatile DJIError error;

        @Override
        public void onSuccess(T value) {
            this.value = value;
        }

        @Override
        public void onFailure(DJIError error) {
            this.error = error;
        }
    }

    /**
     * The cast assumes an aircraft; a product such as "OSMO" comes back as DJIHandHeld and would
     * throw ClassCastException here.
     */
    private static DJIRemoteController rc(String product) {
        return ((DJIAircraft) Simulation.connect(product)).getRemoteController();
    }

    @Test
    public void gimbalControlDirectionIsReadAndFlipped() {
        DJIRemoteController rc = rc("P3x");
        Got<DJIRCGimbalControlDirection> before = new Got<>();
        // The get, set and get are only queued here. The test expects a single settle to run them
        // in the order they were issued: "before" sees the starting Pitch and "after" sees Yaw.
        rc.getRCControlGimbalDirection(before);
        // Starts as COMMON_UNKNOWN rather than null, so assertNull proves the callback ran with no
        // error and not that it never ran.
        AtomicReference<DJIError> set = new AtomicReference<>(DJIError.COMMON_UNKNOWN);
        rc.setRCControlGimbalDirection(DJIRCGimbalControlDirection.Yaw, set::set);
        Got<DJIRCGimbalControlDirection> after = new Got<>();
        rc.getRCControlGimbalDirection(after);
        Simulation.settle();
        assertEquals(DJIRCGimbalControlDirection.Pitch, before.value);
        assertNull(set.get());
        assertEquals(DJIRCGimbalControlDirection.Yaw, after.value);
    }

    @Test
    public void customButtonPressesReachTheHardwareStateCallback() {
        DJIRemoteController rc = rc("Inspire");
        AtomicReference<DJIRCHardwareState> state = new AtomicReference<>();
        // Keeps only the latest state the callback reports.
        rc.setHardwareStateUpdateCallback((r, s) -> state.set(s));
        DataRcGetPushCustomButtons.getInstance().setC1Down(true);
        DataRcGetPushCustomButtons.getInstance().setC2Down(false);
        // The push is a shared singleton; its flags must be set before post, which hands that
        // state to the SDK.
        DataRcGetPushCustomButtons.getInstance().post();
        Simulation.settle();
        assertTrue(state.get().customButton1.buttonDown);
        assertFalse(state.get().customButton2.buttonDown);
        // Flipping both buttons shows each push is reflected anew, not latched from the first.
        DataRcGetPushCustomButtons.getInstance().setC1Down(false);
        DataRcGetPushCustomButtons.getInstance().setC2Down(true);
        DataRcGetPushCustomButtons.getInstance().post();
        Simulation.settle();
        assertFalse(state.get().customButton1.buttonDown);
        assertTrue(state.get().customButton2.buttonDown);
    }

    @Test
    public void handheldPowerModeIsSent() {
        DJIHandheldController handle = ((DJIHandHeld) Simulation.connect("OSMO")).getHandheldController();
        // Same sentinel as above: only a callback reporting success leaves null.
        AtomicReference<DJIError> done = new AtomicReference<>(DJIError.COMMON_UNKNOWN);
        handle.setHandheldPowerMode(DJIHandheldController.DJIHandheldPowerMode.Sleeping, done::set);
        Simulation.settle();
        assertNull(done.get());
        // The default null makes the check fail if the SDK never wrote the key; assertSame works
        // because the stored value is an enum constant.
        assertSame(DataHandheldPower.PowerMode.SLEEP, SimulatedAircraft.get("handheld.powerMode", null));
    }
}
