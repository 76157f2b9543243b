/*
 * Checks the gimbal API against a simulated aircraft for several products. Each test first calls
 * connect, which records every state the gimbal reports into the shared state field. The test then
 * issues commands and drives their completion by posting the gimbal's parameter push with push.
 * Done captures completions without a value and Got captures those with one; both are read only
 * after Simulation.settle. Some commands complete only when a later push shows their effect, such
 * as absolute rotation, reset, work mode and auto-calibration, while others complete on the settle
 * alone.
 */
package dji.sdk.Gimbal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataGimbalGetPushUserParams;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.looper.BackgroundLooper;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalAdvancedSettingsProfile;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalAdvancedSettingsState;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalAngleRotation;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalAxis;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalRotateAngleMode;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalSpeedRotation;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalState;
import dji.sdk.Gimbal.DJIGimbal.DJIGimbalWorkMode;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static dji.sdk.Gimbal.DJIGimbal.DJIGimbalRotateDirection.Clockwise;
import static dji.sdk.Gimbal.DJIGimbal.DJIGimbalRotateDirection.CounterClockwise;

@RunWith(RobolectricTestRunner.class)
public class GimbalTest {

    /** A completion: not called yet, called with success (error null) or with an error. */
    static final class Done implements DJICompletionCallback {
        volatile boolean called;
        volatile DJIError error;

        @Override
        public void onResult(DJIError error) {
            // The error is written before the volatile called flag, so once the test thread sees
            // called as true it is also guaranteed to see this error.
            this.error = error;
            this.called = true;
        }
    }

    /**
     * Unlike Done, it has no called flag, so a null value and a null error can mean either no
     * answer yet or a success carrying null; tests read it only after a settle.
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
     * Holds only the latest state handed to the callback registered in connect, so attitude, work
     * mode and fine-tune reads reflect the most recent push received.
     */
    private final AtomicReference<DJIGimbalState> state = new AtomicReference<>();

    /**
     * The state callback is registered before settling, so the state pushed right after connecting
     * is already captured; the product string picks the simulated model, such as "P3x", "P4" or
     * "OSMO".
     */
    private DJIGimbal connect(String product) {
        DJIGimbal gimbal = Simulation.connect(product).getGimbal();
        gimbal.setGimbalStateUpdateCallback((g, s) -> state.set(s));
        Simulation.settle();
        return gimbal;
    }

    /**
     * Posts the shared push singleton as it currently stands, so values set on it, or changed by
     * the simulator in answer to a command, reach the gimbal and the state callback.
     */
    private static void push() {
        DataGimbalGetPushParams.getInstance().post();
        Simulation.settle();
    }

    /**
     * Splits a signed angle into magnitude and direction, e.g. -30 becomes 30 CounterClockwise and
     * 45 becomes 45 Clockwise; the first argument is always true.
     */
    private static DJIGimbalAngleRotation angle(float degrees) {
        return new DJIGimbalAngleRotation(true, Math.abs(degrees), degrees < 0 ? CounterClockwise : Clockwise);
    }

    @Test
    public void absoluteRotationCompletesWhenThePushShowsTheAttitude() {
        // Both products write to the same state field, but each iteration reconnects and pushes,
        // so the pitch it checks comes from that product's own push.
        for (String product : new String[]{"P3x", "Inspire"}) {
            DJIGimbal gimbal = connect(product);
            Done done = new Done();
            gimbal.rotateGimbalByAngle(DJIGimbalRotateAngleMode.AbsoluteAngle, angle(-30), null, null, done);
            Simulation.settle();
            // Settling alone does not complete an absolute rotation; the completion waits until a
            // push shows the target pitch.
            assertFalse(product, done.called);
            push();
            assertTrue(product, done.called);
            assertNull(product, done.error);
            assertEquals(product, -30f, state.get().getAttitudeInDegrees().pitch, 0.01f);
        }
    }

    @Test
    public void relativeRotationOnP4CompletesAtOnceAndThePushShowsTheAttitude() {
        DJIGimbal gimbal = connect("P4");
        // Sets a -20 starting pitch with no callback, so the relative -15 below lands at -20 + -15
        // = -35 once pushed.
        gimbal.rotateGimbalByAngle(DJIGimbalRotateAngleMode.AbsoluteAngle, angle(-20), null, null, null);
        Done done = new Done();
        gimbal.rotateGimbalByAngle(DJIGimbalRotateAngleMode.RelativeAngle, angle(-15), null, null, done);
        Simulation.settle();
        // Unlike the absolute case, the relative rotation on this product has completed before any
        // push is posted.
        assertTrue(done.called);
        assertNull(done.error);
        push();
        assertEquals(-35f, state.get().getAttitudeInDegrees().pitch, 0.01f);
    }

    @Test
    public void rotationBySpeedSendsTenTimesTheSignedVelocity() {
        DJIGimbal gimbal = connect("M600:X3:Ronin");
        Done done = new Done();
        // Each speed is sent as ten times its value, signed by direction: 5 Clockwise gives 50 on
        // pitch, 12 CounterClockwise gives -120 on yaw; roll is null, and the permission flag is
        // also expected set.
        gimbal.rotateGimbalBySpeed(new DJIGimbalSpeedRotation(5, Clockwise), null,
                new DJIGimbalSpeedRotation(12, CounterClockwise), done);
        Simulation.settle();
        assertNull(done.error);
        assertTrue(done.called);
        assertEquals(50, (int) SimulatedAircraft.get("gimbal.speed.pitch", 0));
        assertEquals(-120, (int) SimulatedAircraft.get("gimbal.speed.yaw", 0));
        assertEquals(true, SimulatedAircraft.get("gimbal.speed.permission", false));
    }

    @Test
    public void resetCompletesWhenThePushShowsTheGimbalLevel() {
        DJIGimbal gimbal = connect("P4");
        gimbal.rotateGimbalByAngle(DJIGimbalRotateAngleMode.AbsoluteAngle, angle(-45), null, null, null);
        // The gimbal is tilted to -45 first, so the reset has something to undo and its completion
        // must wait for a push showing pitch 0.
        push();
        Done done = new Done();
        gimbal.resetGimbal(done);
        Simulation.settle();
        assertFalse(done.called);
        push();
        assertTrue(done.called);
        assertNull(done.error);
        assertEquals(0f, state.get().getAttitudeInDegrees().pitch, 0.01f);
    }

    @Test
    public void phantom3ResetCountsLevelOrStraightDownAsDone() {
        BaseGimbal gimbal = (BaseGimbal) connect("P3x");
        DataGimbalGetPushParams.getInstance().setPitch(-900);
        // Verify reads the pitch straight from the push singleton without a post, so setPitch
        // alone is enough: raw -900 and 0 both pass, while -450 does not.
        assertTrue(gimbal.resetTester.Verify());
        DataGimbalGetPushParams.getInstance().setPitch(0);
        assertTrue(gimbal.resetTester.Verify());
        DataGimbalGetPushParams.getInstance().setPitch(-450);
        assertFalse(gimbal.resetTester.Verify());
        // Restores pitch 0 because the push instance is a singleton that the other tests reuse.
        DataGimbalGetPushParams.getInstance().setPitch(0);
    }

    @Test
    public void workModeCompletesOnceThePushedStateShowsIt() {
        DJIGimbal gimbal = connect("P4");
        Done done = new Done();
        gimbal.setGimbalWorkMode(DJIGimbalWorkMode.FpvMode, done);
        Simulation.settle();
        assertFalse(done.called);
        push();
        assertEquals(DJIGimbalWorkMode.FpvMode, state.get().getWorkMode());
        // Even after the push shows FpvMode, the completion is only asserted after the background
        // looper is advanced by one second and settled.
        shadowOf(BackgroundLooper.getLooper()).idleFor(Duration.ofSeconds(1));
        Simulation.settle();
        assertTrue(done.called);
        assertNull(done.error);
    }

    @Test
    public void smoothTrackAndAdvancedSettingsProfileOfTheOsmo() {
        DJIGimbal gimbal = connect("OSMO");
        AtomicReference<DJIGimbalAdvancedSettingsState> advanced = new AtomicReference<>();
        gimbal.setGimbalAdvancedSettingsStateUpdateCallback((g, s) -> advanced.set(s));
        Done enable = new Done();
        Done profile = new Done();
        Done speed = new Done();
        // All three setters are issued before a single settle and complete without any push.
        gimbal.setSmoothTrackEnabledOnAxis(DJIGimbalAxis.Yaw, true, enable);
        gimbal.setSmoothTrackSpeedOnAxis(DJIGimbalAxis.Pitch, 40, speed);
        gimbal.setAdvancedSettingsProfile(DJIGimbalAdvancedSettingsProfile.Slow, profile);
        Simulation.settle();
        assertTrue(enable.called && speed.called && profile.called);
        assertNull(enable.error);
        assertNull(speed.error);
        assertNull(profile.error);

        Got<Boolean> enabled = new Got<>();
        Got<Integer> speedRead = new Got<>();
        gimbal.getSmoothTrackEnabledOnAxis(DJIGimbalAxis.Yaw, enabled);
        gimbal.getSmoothTrackSpeedOnAxis(DJIGimbalAxis.Pitch, speedRead);
        // The two getters answer only once the user-params push is posted; the same push also
        // feeds the advanced-settings callback with the Slow profile and yaw smooth track.
        DataGimbalGetPushUserParams.getInstance().post();
        Simulation.settle();
        assertEquals(Boolean.TRUE, enabled.value);
        assertEquals(Integer.valueOf(40), speedRead.value);
        assertEquals(DJIGimbalAdvancedSettingsProfile.Slow, advanced.get().getAdvancedSettingsProfile());
        assertTrue(advanced.get().isSmoothTrackEnabledYaw());
        Got<DJIGimbalAdvancedSettingsProfile> read = new Got<>();
        gimbal.getAdvancedSettingsProfile(read);
        // Unlike the smooth-track getters above, the profile getter answers on the settle alone.
        Simulation.settle();
        assertEquals(DJIGimbalAdvancedSettingsProfile.Slow, read.value);
    }

    @Test
    public void pitchRangeExtensionOfTheP4ReadsBack() {
        DJIGimbal gimbal = connect("P4");
        Done done = new Done();
        gimbal.setPitchRangeExtensionEnabled(true, done);
        Simulation.settle();
        assertTrue(done.called);
        assertNull(done.error);
        // Enabling stores 1 in the simulated pitch-extension parameter, and the getter then reads
        // it back as true.
        assertEquals(1, SimulatedAircraft.get("param.pitch_exp", (Number) 0).intValue());
        Got<Boolean> read = new Got<>();
        gimbal.getPitchRangeExtensionEnabled(read);
        Simulation.settle();
        assertEquals(Boolean.TRUE, read.value);
    }

    @Test
    public void rollFineTuneShowsInThePushedState() {
        DJIGimbal gimbal = connect("P4");
        Done done = new Done();
        // Fine-tune is reported in tenths and accumulates: 2 degrees shows as 20, and a further
        // 0.5 brings the total to 25, not 5.
        gimbal.fineTuneGimbalRollInDegrees(2, done);
        Simulation.settle();
        assertNull(done.error);
        push();
        assertEquals(20, state.get().getRollFineTuneInDegrees());
        gimbal.fineTuneGimbalRollInDegrees(0.5f, null);
        Simulation.settle();
        push();
        assertEquals(25, state.get().getRollFineTuneInDegrees());
    }

    @Test
    public void autoCalibrationEndsWithItsPushedProgress() {
        DJIGimbal gimbal = connect("P4");
        Done done = new Done();
        gimbal.startGimbalAutoCalibration(done);
        Simulation.settle();
        push();
        assertTrue(state.get().isCalibrating());
        assertFalse(done.called);
        // The completion stays pending while pushes show calibrating; clearing the flag on the
        // push and posting it completes the call and reports success.
        DataGimbalGetPushParams.getInstance().setAutoCalibration(false);
        push();
        assertTrue(done.called);
        assertNull(done.error);
        assertTrue(state.get().isCalibrationSuccess());
    }

    @Test
    public void refusedCommandsReachTheCaller() {
        DJIGimbal gimbal = connect("P4");
        // Each failWith call changes how the simulator answers the commands sent after it: BUSY
        // yields an error whose description names the code, while TIMEOUT maps to the shared
        // COMMON_TIMEOUT instance.
        SimulatedAircraft.failWith(Ccode.BUSY);
        Done busy = new Done();
        gimbal.fineTuneGimbalRollInDegrees(2, busy);
        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        Done timeout = new Done();
        gimbal.setPitchRangeExtensionEnabled(true, timeout);
        Simulation.settle();
        assertEquals("Command failed: BUSY", busy.error.getDescription());
        assertSame(DJIError.COMMON_TIMEOUT, timeout.error);

        // Rules of the SDK itself: an absolute angle out of range, an unknown work mode, a
        // profile the model lacks.
        SimulatedAircraft.failWith(null);
        gimbal = connect("P3x");
        Done outOfRange = new Done();
        Done unknownMode = new Done();
        Done noProfile = new Done();
        // Absolute +45 is refused before anything is sent, so the simulated gimbal pitch keeps its
        // default of 0.
        gimbal.rotateGimbalByAngle(DJIGimbalRotateAngleMode.AbsoluteAngle, angle(45), null, null, outOfRange);
        gimbal.setGimbalWorkMode(DJIGimbalWorkMode.Unknown, unknownMode);
        gimbal.setAdvancedSettingsProfile(DJIGimbalAdvancedSettingsProfile.Fast, noProfile);
        Simulation.settle();
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outOfRange.error);
        assertEquals(0, (int) SimulatedAircraft.get("gimbal.pitch", 0));
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, unknownMode.error);
        assertSame(DJIError.COMMON_UNSUPPORTED, noProfile.error);
    }
}
