/*
 * Drives the flight controller of simulated products through state pushes and commands. Tests fill
 * push singletons such as OSD, RC parameters and deform status, post them, and call
 * Simulation.settle so the controller sees them. Commands report through a Res holder: as the
 * assertions use it, get() gives null on success, the read value, or the error. The key the
 * simulated aircraft recorded, such as flyc.command, shows what was sent.
 * SimulatedAircraft.failWith makes later commands fail with a mapped common error.
 */
package dji.sdk.FlightController;

import static org.junit.Assert.*;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.*;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMAND;
import dji.midware.data.model.P3.DataOsdGetPushCommon.FLYC_STATE;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.FlightController.DJIFlightControllerDataType.*;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.Simulation;
import dji.sdk.Simulation.Res;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The flight controller's jobs, through the connected product. */
@RunWith(RobolectricTestRunner.class)
public class FlightControllerTest {
    /**
     * The cast needs an aircraft product; the null check holds even for LB2, which returns an
     * unsupported controller instead of null.
     */
    static DJIFlightController fc(String product) {
        DJIFlightController fc = ((DJIAircraft) Simulation.connect(product)).getFlightController();
        assertNotNull(fc);
        return fc;
    }

    /**
     * Height is in decimetres, so 456 becomes 45.6 m; settling delivers the push before the caller
     * asserts.
     */
    static void osd(int heightDm, FLYC_STATE mode) {
        DataOsdGetPushCommon o = DataOsdGetPushCommon.getInstance();
        o.setHeight(heightDm);
        o.setFlycState(mode);
        o.post();
        Simulation.settle();
    }

    /**
     * Checks that the command succeeded and that it was the last flight command the aircraft
     * recorded.
     */
    static void sent(Res<?> r, FLYC_COMMAND command) {
        assertNull(r.get());
        assertEquals(command, SimulatedAircraft.get("flyc.command", null));
    }

    @Test
    public void telemetryReachesUpdateSystemStateCallback() {
        DJIFlightController fc = fc("P3x");
        List<DJIFlightControllerCurrentState> got = new CopyOnWriteArrayList<>();
        fc.setUpdateSystemStateCallback(got::add);
        DataOsdGetPushCommon o = DataOsdGetPushCommon.getInstance();
        o.setLatitude(22.5);
        o.setLongitude(113.9);
        o.setXSpeed(12);
        o.setYSpeed(-30);
        o.setZSpeed(5);
        o.setGpsNum(11);
        o.setVoltageWarning(1);
        // The OSD fields set above go out with this push: speeds 12, -30 and 5 become 1.2, -3.0
        // and 0.5 m/s, and voltage warning 1 becomes the Low battery state.
        osd(456, FLYC_STATE.GPS_Atti);
        assertFalse(got.isEmpty());
        // Only the latest state is checked, since one push may trigger several callbacks.
        DJIFlightControllerCurrentState s = got.get(got.size() - 1);
        assertEquals(22.5, s.getAircraftLocation().getLatitude(), 1e-9);
        assertEquals(113.9, s.getAircraftLocation().getLongitude(), 1e-9);
        assertEquals(45.6f, s.getAircraftLocation().getAltitude(), 1e-4);
        assertEquals(1.2f, s.getVelocityX(), 1e-5);
        assertEquals(-3.0f, s.getVelocityY(), 1e-5);
        assertEquals(0.5f, s.getVelocityZ(), 1e-5);
        assertEquals(DJIFlightControllerFlightMode.GPSAtti, s.getFlightMode());
        assertEquals(11, s.getSatelliteCount());
        assertEquals(DJIAircraftRemainingBatteryState.Low, s.getRemainingBattery());
        o.setVoltageWarning(0);
    }

    @Test
    public void takeOffCompletesOnlyWhenAirborneThenLandGoHomeAndCancel() {
        DJIFlightController fc = fc("P3x");
        // Starts on the ground at height 0 so the airborne check begins false.
        osd(0, FLYC_STATE.GPS_Atti);
        Res<Void> r = new Res<>();
        fc.takeOff(r);
        Simulation.settle();
        // The command is sent right away, but the callback is held back.
        assertEquals(FLYC_COMMAND.AUTO_FLY, SimulatedAircraft.get("flyc.command", null));
        osd(5, FLYC_STATE.GPS_Atti); // exactly 0.5 m is not yet airborne
        osd(60, FLYC_STATE.AutoTakeoff); // still taking off
        // No answer yet: 0.5 m at the first push and the AutoTakeoff mode at the second both count
        // as not done.
        assertTrue(r.none());
        // At 6 m in GPS_Atti the take-off completes with success.
        osd(60, FLYC_STATE.GPS_Atti);
        assertNull(r.get());

        // Each landing and go-home command, and its cancel, answers at once and records its own
        // command code.
        fc.autoLanding(r);
        sent(r, FLYC_COMMAND.AUTO_LANDING);
        fc.cancelAutoLanding(r);
        sent(r, FLYC_COMMAND.DROP_LANDING);
        fc.goHome(r);
        sent(r, FLYC_COMMAND.GOHOME);
        fc.cancelGoHome(r);
        sent(r, FLYC_COMMAND.DROP_GOHOME);
        // With timeouts injected, goHome reports COMMON_TIMEOUT.
        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        fc.goHome(r);
        assertSame(DJIError.COMMON_TIMEOUT, r.get());
    }

    @Test
    public void settingsReadBack() {
        DJIFlightController fc = fc("P3x");
        Res<Object> r = new Res<>();
        // Both values are written and read back so a stuck value would fail.
        for (boolean on : new boolean[] {true, false}) {
            fc.setLEDsEnabled(on, r);
            assertNull(r.get());
            // The raw Res cast lets one holder serve both Void setters and typed getters.
            fc.getLEDsEnabled((Res) r);
            assertEquals(on, r.get());
        }

        fc.setFlightFailsafeOperation(DJIFlightFailsafeOperation.Landing, r);
        assertNull(r.get());
        fc.getFlightFailsafeOperation((Res) r);
        assertEquals(DJIFlightFailsafeOperation.Landing, r.get());

        // Height 120 and radius 800 are read back as floats.
        fc.getFlightLimitation().setMaxFlightHeight(120f, r);
        assertNull(r.get());
        fc.getFlightLimitation().setMaxFlightRadius(800f, r);
        assertNull(r.get());
        fc.getFlightLimitation().getMaxFlightHeight((Res) r);
        assertEquals(120f, (Float) r.get(), 1e-6);
        fc.getFlightLimitation().getMaxFlightRadius((Res) r);
        assertEquals(800f, (Float) r.get(), 1e-6);

        // Go-home 30 and land-now 15 are read back as the same integers.
        fc.setGoHomeBatteryThreshold(30, r);
        assertNull(r.get());
        fc.setLandImmediatelyBatteryThreshold(15, r);
        assertNull(r.get());
        fc.getGoHomeBatteryThreshold((Res) r);
        assertEquals(30, r.get());
        fc.getLandImmediatelyBatteryThreshold((Res) r);
        assertEquals(15, r.get());

        // A failing read reports the error instead of a value.
        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        fc.getFlightLimitation().getMaxFlightHeight((Res) r);
        assertSame(DJIError.COMMON_TIMEOUT, r.get());
    }

    @Test
    public void imuAndCompassCalibrationWithPushedStatus() {
        DJIFlightController fc = fc("P4");
        // P4 reports two IMUs, numbered 0 and 1.
        assertEquals(2, fc.getNumberOfIMUs());
        Res<Void> r = new Res<>();
        // Without an index the calibration start writes 1 to the parameter checked below.
        fc.startIMUCalibration(r);
        assertNull(r.get());
        assertEquals(1, (int) SimulatedAircraft.get("param.g_cfg_debug.imu_cali_state[1][1]_0", 0));
        List<DJIIMUState> states = new CopyOnWriteArrayList<>();
        fc.setOnIMUStateChangedCallback(states::add);
        // The IMU status comes from parameter values that the params-by-hash push delivers.
        SimulatedAircraft.put("param.g_status.acc_gyro[1].state_0", 1);
        SimulatedAircraft.put("param.g_status.acc_gyro[1].cali_cnt_0", 40);
        DataOsdGetPushCommon.getInstance().setGroundOrSky(0);
        DataFlycGetPushParamsByHash.getInstance().post();
        Simulation.settle();
        // One state per IMU arrives; index 1 is IMU 1, calibrating, with progress 40 taken from
        // its counter parameter.
        assertEquals(2, states.size());
        assertEquals(1, states.get(1).getIMUID());
        assertEquals(DJIIMUCalibrationStatus.Calibrating, states.get(1).getCalibrationStatus());
        assertEquals(40, states.get(1).getCalibrationProgress());
        fc.startIMUCalibration(2, r); // P4 has IMUs 0 and 1 only
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, r.get());

        DJICompass compass = fc.getCompass();
        compass.startCompassCalibration(r);
        sent(r, FLYC_COMMAND.START_COMPASS_CALIBRATION);
        // Compass status 2 reads as Vertical and calibrating, 3 as not calibrating; these are read
        // straight from the OSD singleton without posting.
        DataOsdGetPushCommon.getInstance().setCompassCeleStatus(2);
        assertEquals(DJICompassCalibrationStatus.Vertical, compass.getCalibrationStatus());
        assertTrue(compass.isCalibrating());
        DataOsdGetPushCommon.getInstance().setCompassCeleStatus(3);
        assertFalse(compass.isCalibrating());
        compass.stopCompassCalibration(r);
        sent(r, FLYC_COMMAND.STOP_COMPASS_CALIBRATION);
        DataOsdGetPushCommon.getInstance().setCompassCeleStatus(0);
    }

    @Test
    public void orientationModesStartAndStopIoc() {
        DJIFlightController fc = fc("P3x");
        Res<Void> r = new Res<>();
        DataRcGetPushParams.getInstance().setMode(0); // switch not in F
        fc.setFlightOrientationMode(DJIFlightOrientationMode.CourseLock, r);
        // The mode is refused with an RC mode error and no IOC is started.
        assertSame(DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR, r.get());
        assertNull(SimulatedAircraft.get("flyc.ioc", null));

        // With RC mode 2 the request goes ahead: the ground station opens, then IOC starts with
        // the matching type.
        DataRcGetPushParams.getInstance().setMode(2);
        fc.setFlightOrientationMode(DJIFlightOrientationMode.HomeLock, r);
        assertNull(r.get());
        assertEquals(DataFlycNavigationSwitch.GS_COMMAND.OPEN_GROUND_STATION, SimulatedAircraft.get("flyc.groundStation", null));
        assertEquals(DataFlycStartIoc.IOCType.HomeLock, SimulatedAircraft.get("flyc.ioc", null));
        // Switching from HomeLock to CourseLock replaces the IOC type directly.
        fc.setFlightOrientationMode(DJIFlightOrientationMode.CourseLock, r);
        assertNull(r.get());
        assertEquals(DataFlycStartIoc.IOCType.CourseLock, SimulatedAircraft.get("flyc.ioc", null));

        // Returning to the default heading stops IOC and closes the ground station.
        fc.setFlightOrientationMode(DJIFlightOrientationMode.DefaultAircraftHeading, r);
        assertNull(r.get());
        assertNull(SimulatedAircraft.get("flyc.ioc", null));
        assertEquals(DataFlycNavigationSwitch.GS_COMMAND.CLOSE_GROUND_STATION, SimulatedAircraft.get("flyc.groundStation", null));

        SimulatedAircraft.put("flyc.ioc.result", 3); // the aircraft refuses
        fc.setFlightOrientationMode(DJIFlightOrientationMode.CourseLock, r);
        // An IOC result of 3 from the aircraft becomes MISSION_RESULT_FAILED.
        assertSame(DJIFlightControllerError.MISSION_RESULT_FAILED, r.get());
    }

    @Test
    public void landingGearModesFromPushesAndCommands() {
        DJIFlightController fc = fc("Inspire");
        assertTrue(fc.isLandingGearMovable());
        DJILandingGear gear = fc.getLandingGear();
        DataFlycGetPushDeformStatus d = DataFlycGetPushDeformStatus.getInstance();
        // Deform mode 1, status 1 and protected true map to Transport, Retracted and self-adaptive
        // on.
        d.setDeformMode(1);
        d.setDeformStatus(1);
        d.setDeformProtected(true);
        d.post();
        Simulation.settle();
        assertEquals(DJILandingGear.DJILandingGearMode.Transport, gear.getLandingGearMode());
        assertEquals(DJILandingGear.DJILandingGearStatus.Retracted, gear.getLandingGearStatus());
        assertTrue(gear.isSelfAdaptiveLandingGearOn());
        Res<Void> r = new Res<>();
        gear.deployLandingGear(r);
        sent(r, FLYC_COMMAND.LANDING_GEAR_DOWN);
        gear.exitTransportMode(r);
        sent(r, FLYC_COMMAND.EXIT_TRANSPORT_MODE);
        // Resets the shared deform singleton and pushes it so later tests see no transport mode.
        d.setDeformMode(0);
        d.setDeformStatus(0);
        d.setDeformProtected(false);
        d.post();
        Simulation.settle();
    }

    @Test
    public void virtualStickDataSentToAircraft() {
        DJIFlightController fc = fc("P3x");
        // The control modes, coordinate system and advanced mode set here decide the flag byte
        // checked below.
        fc.setVerticalControlMode(DJIVirtualStickVerticalControlMode.Velocity);
        fc.setRollPitchControlMode(DJIVirtualStickRollPitchControlMode.Velocity);
        fc.setYawControlMode(DJIVirtualStickYawControlMode.AngularVelocity);
        fc.setHorizontalCoordinateSystem(DJIVirtualStickFlightCoordinateSystem.Body);
        fc.setVirtualStickAdvancedModeEnabled(true);
        Res<Void> r = new Res<>();
        // The constructor order is pitch, roll, yaw, throttle, matching the joystick keys read
        // below.
        fc.sendVirtualStickFlightControlData(new DJIVirtualStickFlightControlData(3f, -2f, 50f, 1.5f), r);
        assertNull(r.get());
        assertEquals((byte) 75, (byte) SimulatedAircraft.get("flyc.joystick.flag", (byte) 0));
        assertEquals(3f, SimulatedAircraft.get("flyc.joystick.pitch", 0f), 0);
        assertEquals(-2f, SimulatedAircraft.get("flyc.joystick.roll", 0f), 0);
        assertEquals(50f, SimulatedAircraft.get("flyc.joystick.yaw", 0f), 0);
        assertEquals(1.5f, SimulatedAircraft.get("flyc.joystick.throttle", 0f), 0);
        // a roll/pitch velocity above 15 m/s is refused and nothing is sent
        fc.sendVirtualStickFlightControlData(new DJIVirtualStickFlightControlData(16f, 0f, 0f, 0f), r);
        // The refusal happens before sending: the recorded pitch is still the earlier 3.
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, r.get());
        assertEquals(3f, SimulatedAircraft.get("flyc.joystick.pitch", 0f), 0);
    }

    @Test
    public void unsupportedControllerRefusesCommands() {
        DJIFlightController fc = fc("LB2");
        // LB2 gets a controller that refuses every command here without sending anything.
        assertTrue(fc instanceof UnsupportedFlightController);
        Res<Void> r = new Res<>();
        fc.takeOff(r);
        assertSame(DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT, r.get());
        fc.goHome(r);
        assertSame(DJIFlightControllerError.FLIGHT_CONTROLLER_UNSUPPORT, r.get());
        assertNull(SimulatedAircraft.get("flyc.command", null));
    }

    @Test
    public void pushGroupsFillFourSlotsAndARegisteredGroupCanGrow() {
        fc("P3x");
        FlycPushHelper helper = FlycPushHelper.getInstance();
        for (int group = 11; group <= 15; group++) {
            // Enqueues five groups, 11 through 15.
            helper.enqueueAdd(new String[]{"test.group" + group}, group);
        }
        // Idling the main looper for 300 ms lets the helper process its queue.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNull(SimulatedAircraft.get("flyc.pushGroup.4", null)); // a fifth group is refused
        // Adding a name to group 11, which is already registered, grows it rather than needing a
        // new slot.
        helper.enqueueAdd(new String[]{"test.more"}, 11);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        boolean sent = false;
        // Every slot is searched, because the test does not fix which slot group 11 landed in.
        for (int slot = 0; slot < 4; slot++) {
            String[] names = SimulatedAircraft.get("flyc.pushGroup." + slot, null);
            sent |= names != null && Arrays.asList(names).contains("test.more");
        }
        assertTrue(sent);
        // Removes every test group so later tests start without them.
        helper.enqueueRemove(new String[]{"test.more"}, 11);
        for (int group = 11; group <= 15; group++) {
            helper.enqueueRemove(new String[]{"test.group" + group}, group);
        }
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
