/*
 * Drives each mission type through the mission manager of a simulated P3x: prepare, start, pause,
 * resume, download and stop, plus custom step missions, vision missions and refusals. The Before
 * method puts the shared push singletons into a known state and registers callbacks that feed the
 * progress list and finished. Tests play the aircraft's side by setting fields on push instances
 * and posting them with osd or post. They then read what the manager sent from SimulatedAircraft
 * keys. Results arrive through Res objects, where null means success, and pushes must be set
 * before they are posted.
 */
package dji.sdk.MissionManager;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.graphics.RectF;

import dji.midware.data.model.P3.*;
import dji.midware.data.model.P3.DataEyeGetPushException.AircraftVisionStatus;
import dji.midware.data.model.P3.DataOsdGetPushCommon.FLYC_STATE;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.MissionManager.MissionStep.*;
import dji.sdk.Simulation;
import dji.sdk.Simulation.Res;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Missions through the product's mission manager. */
@RunWith(RobolectricTestRunner.class)
public class MissionManagerTest {
    /**
     * Rebound to the P3x manager before each test; one test reassigns it to the OSMO's manager.
     */
    DJIMissionManager m;
    /**
     * Copy-on-write, so last() can read the list while the progress callback appends to it.
     */
    final List<DJIMission.DJIMissionProgressStatus> progress = new CopyOnWriteArrayList<>();
    /**
     * Receives each whole mission's end result: null for normal ends, and USER_STOPPED when a
     * go-home step is cancelled.
     */
    final Res<DJIMission> finished = new Res<>();

    @Before
    public void connect() {
        m = Simulation.connect("P3x").getMissionManager();
        // The push singletons are shared across tests, so every field a test may change is reset
        // here; RC mode 2 lets missions start, and one test switches to 0 to get RC_MODE_ERROR.
        DataRcGetPushParams.getInstance().setMode(2);
        DataFlycGetPushWayPointMissionCurrentEvent.getInstance().setEventType(0);
        DataEyeGetPushException.getInstance().setVisionStatus(AircraftVisionStatus.NONE);
        DataEyeGetPushException.getInstance().post();
        // Position, height, yaw and warning are only set here and go out together with the single
        // osd call below, which also reports GPS_Atti.
        DataOsdGetPushCommon o = DataOsdGetPushCommon.getInstance();
        o.setLatitude(22.5);
        o.setLongitude(113.9);
        o.setHeight(300);
        o.setGroundOrSky(2);
        o.setYaw(0);
        o.setVoltageWarning(0);
        osd(FLYC_STATE.GPS_Atti);
        // Registered after the setup posts have settled, so each test's progress list starts
        // empty.
        m.setMissionProgressStatusCallback(progress::add);
        m.setMissionExecutionFinishedCallback(finished);
    }

    static void osd(FLYC_STATE s) {
        // Posts the whole common OSD, not only the flight state, so any other field set
        // beforehand, such as yaw, goes out too.
        DataOsdGetPushCommon.getInstance().setFlycState(s);
        DataOsdGetPushCommon.getInstance().post();
        Simulation.settle();
    }

    /** A waypoint flight ends: the aircraft leaves waypoint mode after its finish event. */
    static void flyWaypoints() {
        // The finish event is set before the NaviGo to GPS_Atti change and cleared afterwards, so
        // later OSD changes are not read as another finish.
        DataFlycGetPushWayPointMissionCurrentEvent.getInstance().setEventType(1);
        osd(FLYC_STATE.NaviGo);
        osd(FLYC_STATE.GPS_Atti);
        DataFlycGetPushWayPointMissionCurrentEvent.getInstance().setEventType(0);
    }

    /** Flies the waypoints once the step's mission (last point at this latitude) reached the aircraft. */
    static void flyOnceUploaded(double lastLatitude) {
        // Compared with ==, so it matches only when waypoint 1 was stored as exactly
        // Math.toRadians of the given latitude; otherwise it just settles and the caller's loop
        // tries again.
        if (SimulatedAircraft.get("flyc.wp.1.latitude", 0.0) == Math.toRadians(lastLatitude)) flyWaypoints();
        else Simulation.settle();
    }

    DJIMission.DJIMissionProgressStatus last() {
        // Fails with a message rather than an index error when no status has arrived.
        assertFalse("no progress", progress.isEmpty());
        return progress.get(progress.size() - 1);
    }

    @Test
    public void waypointMissionUploadRunPauseResumeDownloadStop() {
        DJIWaypointMission wm = new DJIWaypointMission();
        for (int i = 0; i < 3; i++) {
            // Three points at latitudes 22.5, 22.501 and 22.502 and altitudes 30, 31 and 32.
            wm.addWaypoint(new DJIWaypoint(22.5 + i * 0.001, 113.9, 30f + i));
        }
        DJIWaypoint wp1 = wm.getWaypointAtIndex(1);
        wp1.addAction(new DJIWaypoint.DJIWaypointAction(DJIWaypoint.DJIWaypointActionType.Stay, 2000));
        wp1.addAction(new DJIWaypoint.DJIWaypointAction(DJIWaypoint.DJIWaypointActionType.StartTakePhoto, 0));
        // A heading of 200 is uploaded as -160 (200 - 360), as the paramsList check below expects.
        wm.getWaypointAtIndex(0).addAction(new DJIWaypoint.DJIWaypointAction(DJIWaypoint.DJIWaypointActionType.RotateAircraft, 200));
        List<Float> upload = new CopyOnWriteArrayList<>();
        Res<DJIMission> r = new Res<>();
        // The progress callback records each upload fraction, and the last one recorded must be 1.
        m.prepareMission(wm, (t, p) -> upload.add(p), r);
        assertNull(r.get());
        assertEquals(3, (int) SimulatedAircraft.get("flyc.wpm.count", 0));
        for (int i = 0; i < 3; i++) {
            assertEquals(Math.toRadians(22.5 + i * 0.001), SimulatedAircraft.get("flyc.wp." + i + ".latitude", 0.0), 1e-9);
        }
        assertEquals(2, ((Number) SimulatedAircraft.get("flyc.wp.1.actionNum", 0)).intValue());
        assertEquals(Arrays.asList(-160), SimulatedAircraft.get("flyc.wp.0.paramsList", null));
        assertEquals(1f, upload.get(upload.size() - 1), 1e-6);

        m.startMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycWayPointMissionSwitch.CMD.START, SimulatedAircraft.get("flyc.wpm.switch", null));
        // NaviGo is posted before the mission info, whose type 1 makes the manager report a
        // waypoint status: target 1 with Running gives Moving at index 1, with the waypoint
        // reached.
        osd(FLYC_STATE.NaviGo);
        DataFlycGetPushWayPointMissionInfo info = DataFlycGetPushWayPointMissionInfo.getInstance();
        info.setMissionType(1);
        info.setTargetWayPoint(1);
        info.setCurrentStatus(1);
        info.setRunningStatus(DataFlycGetPushWayPointMissionInfo.RunningStatus.Running);
        info.post();
        Simulation.settle();
        DJIWaypointMission.DJIWaypointMissionStatus ws = (DJIWaypointMission.DJIWaypointMissionStatus) last();
        assertEquals(1, ws.getTargetWaypointIndex());
        assertEquals(DJIWaypointMission.DJIWaypointMissionExecuteState.Moving, ws.getExecState());
        assertTrue(ws.isWaypointReached());
        // Target 3 with status 6 makes the mission mark its last point as reached.
        info.setTargetWayPoint(3);
        info.setCurrentStatus(6);
        info.post();
        Simulation.settle();
        assertTrue(wm.mIsReachLastPoint);
        // A second prepare while the waypoint mission runs is refused with
        // AIRCRAFT_RUNNING_MISSION.
        m.prepareMission(new DJIHotPointMission(22.5, 113.9), null, r);
        assertSame(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_RUNNING_MISSION, r.get());

        m.pauseMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycWayPointMissionPauseOrResume.CMD.PAUSE, SimulatedAircraft.get("flyc.wpm.pauseOrResume", null));
        assertTrue(wm.isMissionPaused());
        m.resumeMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycWayPointMissionPauseOrResume.CMD.RESUME, SimulatedAircraft.get("flyc.wpm.pauseOrResume", null));

        // Download rebuilds the mission from the aircraft: waypoint 1 comes back at latitude
        // 22.501 and altitude 31 with its two actions.
        m.downloadMission(null, r);
        DJIWaypointMission back = (DJIWaypointMission) r.get();
        assertEquals(3, back.getWaypointCount());
        assertEquals(22.501, back.getWaypointAtIndex(1).latitude, 1e-9);
        assertEquals(31f, back.getWaypointAtIndex(1).altitude, 1e-6);
        assertEquals(2, back.getWaypointAtIndex(1).waypointActions.size());

        m.stopMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycWayPointMissionSwitch.CMD.CANCEL, SimulatedAircraft.get("flyc.wpm.switch", null));
        // A second stop after the cancel still succeeds, and the mission is no longer executing.
        m.stopMissionExecution(r);
        assertNull(r.get());
        assertFalse(wm.isMissionExecuting());
        // Playing the finish sequence afterwards gives a null finished result.
        flyWaypoints();
        assertNull(finished.get());
    }

    @Test
    public void hotPointMissionStartPauseResumeDownloadStop() {
        DJIHotPointMission hp = new DJIHotPointMission(22.5, 113.9);
        hp.radius = 20;
        hp.angularVelocity = 15;
        hp.altitude = 40;
        hp.isClockwise = true;
        hp.heading = DJIHotPointMission.DJIHotPointHeading.AwayFromHotPoint;
        Res<DJIMission> r = new Res<>();
        m.prepareMission(hp, null, r);
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());
        assertTrue(hp.isMissionExecuting());
        // Start sends the hot-point parameters: the radius as given and the latitude in radians.
        assertEquals(20.0, ((Number) SimulatedAircraft.get("flyc.hp.radius", 0)).doubleValue(), 1e-9);
        assertEquals(Math.toRadians(22.5), SimulatedAircraft.get("flyc.hp.latitude", 0.0), 1e-9);

        DataFlycGetPushWayPointMissionInfo info = DataFlycGetPushWayPointMissionInfo.getInstance();
        info.setMissionType(2);
        info.setHotPointMissionStatus(1);
        // Mission type 2 routes the info to a hot-point status; the pushed radius 2050 is reported
        // as a distance of 20.5, i.e. divided by 100.
        info.setHotPointRadius(2050);
        info.post();
        Simulation.settle();
        DJIHotPointMission.DJIHotPointMissionStatus hs = (DJIHotPointMission.DJIHotPointMissionStatus) last();
        assertEquals(DJIHotPointMission.DJIHotpointMissionExecutionState.Moving, hs.getExecutionState());
        assertEquals(20.5f, hs.getCurrentDistanceToHotpoint(), 1e-5);

        m.pauseMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.PAUSE, SimulatedAircraft.get("flyc.hp.switch", null));
        m.resumeMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.RESUME, SimulatedAircraft.get("flyc.hp.switch", null));
        m.downloadMission(null, r);
        DJIHotPointMission back = (DJIHotPointMission) r.get();
        assertEquals(22.5, back.latitude, 1e-9);
        assertEquals(20, back.radius, 1e-9);
        assertTrue(back.isClockwise);
        assertEquals(DJIHotPointMission.DJIHotPointHeading.AwayFromHotPoint, back.heading);
        // A nonzero result on the simulator makes stop fail; putting 0 back lets the second stop
        // succeed and set the cancelled flag.
        SimulatedAircraft.put("flyc.hp.result", 1);
        m.stopMissionExecution(r);
        assertNotNull(r.get());
        SimulatedAircraft.put("flyc.hp.result", 0);
        m.stopMissionExecution(r);
        assertNull(r.get());
        assertEquals(Boolean.TRUE, SimulatedAircraft.get("flyc.hp.cancelled", false));
    }

    @Test
    public void followMeStartUpdateStop() {
        Res<DJIMission> r = new Res<>();
        m.prepareMission(new DJIFollowMeMission(22.5, 113.9, 10f), null, r);
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());
        assertEquals(Math.toRadians(22.5), SimulatedAircraft.get("flyc.fm.latitude", 0.0), 1e-9);
        // The static update sends the new coordinate in radians while the follow-me mission runs.
        DJIFollowMeMission.updateFollowMeCoordinate(22.6, 113.95, r);
        assertNull(r.get());
        assertEquals(Math.toRadians(22.6), SimulatedAircraft.get("flyc.fm.latitude", 0.0), 1e-9);
        assertEquals(Math.toRadians(113.95), SimulatedAircraft.get("flyc.fm.longitude", 0.0), 1e-9);
        m.stopMissionExecution(r);
        assertNull(r.get());
        assertEquals(Boolean.TRUE, SimulatedAircraft.get("flyc.fm.cancelled", false));
    }

    @Test
    public void customMissionRunsItsStepsInTurn() {
        // Each step reports through its own Res, in step order, and the q.isEmpty loops below wait
        // on these.
        Res<DJIMission> goTo = new Res<>(), yaw = new Res<>(), home = new Res<>(), way = new Res<>(), r = new Res<>();
        DJIWaypointMission wm = new DJIWaypointMission();
        wm.addWaypoint(new DJIWaypoint(22.501, 113.9, 30f));
        wm.addWaypoint(new DJIWaypoint(22.502, 113.9, 30f));
        DJIGoToStep goToStep = new DJIGoToStep(22.51, 113.91, 40f, goTo);
        goToStep.setFlightSpeed(5f);
        // Four steps, go-to, yaw, go-home and waypoints, each start only after the previous one
        // reports; the yaw Res is still empty once go-to has finished.
        m.prepareMission(new DJICustomMission(Arrays.asList(goToStep,
                new DJIAircraftYawStep(10, 20, yaw), new DJIGoHomeStep(home), new DJIWaypointStep(wm, way))), null, r);
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());

        // The go-to step is flown as a waypoint mission whose point 1 is its target at 22.51; the
        // loop runs up to 20 rounds, and the step's speed of 5 shows up as idleSpeed.
        for (int i = 0; i < 20 && goTo.q.isEmpty(); i++) flyOnceUploaded(22.51);
        assertNull(goTo.get());
        assertEquals(5f, SimulatedAircraft.get("flyc.wpm.idleSpeed", 0f), 1e-6);
        assertTrue(yaw.q.isEmpty());

        DataOsdGetPushCommon o = DataOsdGetPushCommon.getInstance();
        for (int i = 0; i < 60 && yaw.q.isEmpty(); i++) {
            // The first three Joystick posts keep yaw at 0 and later ones report 100; the loop
            // stops, after at most 60 rounds, once the yaw step reports.
            o.setYaw(i < 3 ? 0 : 100);
            osd(FLYC_STATE.Joystick);
        }
        assertNull(yaw.get());
        osd(FLYC_STATE.GPS_Atti);

        for (int i = 0; i < 20 && home.q.isEmpty(); i++) {
            // Only after the go-home command has been sent is AutoLanding posted before GPS_Atti;
            // until then each round posts GPS_Atti alone.
            if (SimulatedAircraft.get("flyc.command", null) == DataFlycFunctionControl.FLYC_COMMAND.GOHOME) {
                osd(FLYC_STATE.AutoLanding);
            }
            osd(FLYC_STATE.GPS_Atti);
        }
        assertNull(home.get());

        // The waypoint step's own mission has its last point at 22.502; once this step reports,
        // the whole mission finishes with null.
        for (int i = 0; i < 20 && way.q.isEmpty(); i++) flyOnceUploaded(22.502);
        assertNull(way.get());
        assertNull(finished.get());
    }

    @Test
    public void tapFlyAndActiveTrackStartStopWithPushedStates() {
        DJITapFlyMission tf = new DJITapFlyMission();
        tf.imageLocationToCalculateDirection = new PointF(0.5f, 0.4f);
        Res<DJIMission> r = new Res<>();
        m.prepareMission(tf, null, r);
        Simulation.settle();
        // Prepare sends PREPARE but completes only after the point-state push reports FLYING.
        assertEquals(DataEyeTapFlyControl.ControlType.PREPARE, SimulatedAircraft.get("eye.tapFly.control", null));
        DataEyeGetPushPointState.getInstance().setTragetMode(DataEyeGetPushPointState.PointMode.FLYING);
        DataEyeGetPushPointState.getInstance().post();
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataEyeTapFlyControl.ControlType.START, SimulatedAircraft.get("eye.tapFly.control", null));
        DataEyeGetPushException ex = DataEyeGetPushException.getInstance();
        // POINTING_CONTROL makes the manager report the tap-fly mission as Executing.
        ex.setVisionStatus(AircraftVisionStatus.POINTING_CONTROL);
        ex.post();
        Simulation.settle();
        assertEquals(DJITapFlyMission.DJITapFlyMissionExecutionState.Executing,
                ((DJITapFlyMission.DJITapFlyMissionProgressStatus) last()).getExecutionState());
        m.stopMissionExecution(r);
        Simulation.settle();
        assertEquals(DataEyeTapFlyControl.ControlType.STOP, SimulatedAircraft.get("eye.tapFly.control", null));
        // The stop result is read only after the vision status returns to NONE.
        ex.setVisionStatus(AircraftVisionStatus.NONE);
        ex.post();
        assertNull(r.get());
        assertNull(finished.get());

        // Reuses the same manager and result holder after the tap-fly mission has ended.
        m.prepareMission(new DJIActiveTrackMission(new RectF(0.4f, 0.4f, 0.6f, 0.7f)), null, r);
        Simulation.settle();
        DataEyeGetPushTrackStatus ts = DataEyeGetPushTrackStatus.getInstance();
        ts.setRectMode(DataEyeGetPushTrackStatus.TrackMode.TRACKING);
        // The pushed rectangle is centre and size: centre (0.5, 0.55) with size 0.2 by 0.3 spans
        // 0.4 to 0.6 across and 0.4 to 0.7 down, matching the left and bottom values checked
        // below.
        ts.setRect(0.5f, 0.55f, 0.2f, 0.3f);
        ts.post();
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());
        ex.setVisionStatus(AircraftVisionStatus.TRACKING_CONTROL);
        ex.post();
        Simulation.settle();
        DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus as = (DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus) last();
        assertEquals(DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.Tracking, as.getExecutionState());
        assertEquals(0.4f, as.getTrackingRect().left, 1e-6);
        assertEquals(0.7f, as.getTrackingRect().bottom, 1e-6);
        m.stopMissionExecution(r);
        Simulation.settle();
        assertEquals(DataEyeTrackControl.ControlType.STOP, SimulatedAircraft.get("eye.track.control", null));
        ex.setVisionStatus(AircraftVisionStatus.NONE);
        ex.post();
        assertNull(r.get());
        assertNull(finished.get());
    }

    @Test
    public void activeTrackTargetIsConfirmedAndRejectNeedsAnActiveTrack() {
        Res<DJIMission> r = new Res<>();
        m.prepareMission(new DJIActiveTrackMission(new RectF(0.4f, 0.4f, 0.6f, 0.7f)), null, r);
        Simulation.settle();
        DataEyeGetPushTrackStatus ts = DataEyeGetPushTrackStatus.getInstance();
        // CONFIRM mode completes the prepare and reports WaitingForConfirmation.
        ts.setRectMode(DataEyeGetPushTrackStatus.TrackMode.CONFIRM);
        ts.post();
        assertNull(r.get());
        Simulation.settle();
        assertEquals(DJIActiveTrackMission.DJIActiveTrackMissionExecutionState.WaitingForConfirmation,
                ((DJIActiveTrackMission.DJIActiveTrackMissionProgressStatus) last()).getExecutionState());
        // Accepting sends CONFIRM, but its result stays pending until a TRACKING push answers it.
        DJIActiveTrackMission.acceptConfirmation(r);
        Simulation.settle();
        assertEquals(DataEyeTrackControl.ControlType.CONFIRM, SimulatedAircraft.get("eye.track.control", null));
        assertTrue(r.q.isEmpty());
        ts.setRectMode(DataEyeGetPushTrackStatus.TrackMode.TRACKING);
        ts.post();
        assertNull(r.get());

        m.prepareMission(new DJIFollowMeMission(22.5, 113.9, 10f), null, r);
        assertNull(r.get());
        // With a follow-me mission prepared instead, reject finds no active track and returns
        // MISSION_NOT_EXIST.
        DJIActiveTrackMission.rejectConfirmation(r);
        assertSame(DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST, r.get());
    }

    @Test
    public void missionsTheCodeRefusesUploadNothing() {
        Res<DJIMission> r = new Res<>();
        // An empty waypoint mission is refused before upload, so no count is stored, yet download
        // still returns a mission with no points.
        m.prepareMission(new DJIWaypointMission(), null, r);
        assertSame(DJIMissionManagerError.MISSION_RESULT_FAILED, r.get());
        assertNull(SimulatedAircraft.get("flyc.wpm.count", null));
        m.downloadMission(null, r);
        assertEquals(0, ((DJIWaypointMission) r.get()).getWaypointCount());

        DJIHotPointMission hp = new DJIHotPointMission(22.5, 113.9);
        // A radius of 600 passes prepare but is refused at start with PARAM_INVALID, and nothing
        // is sent.
        hp.radius = 600;
        m.prepareMission(hp, null, r);
        assertNull(r.get());
        m.startMissionExecution(r);
        assertSame(DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID, r.get());
        assertNull(SimulatedAircraft.get("flyc.hp.radius", null));

        DataRcGetPushParams.getInstance().setMode(0); // flight mode switch not in F
        hp.radius = 30;
        m.startMissionExecution(r);
        assertSame(DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR, r.get());
        assertNull(SimulatedAircraft.get("flyc.hp.radius", null));
        DataRcGetPushParams.getInstance().setMode(2);

        // The OSMO's manager refuses start with COMMON_UNSUPPORTED, and still no radius reaches
        // the aircraft.
        m = Simulation.connect("OSMO").getMissionManager();
        m.startMissionExecution(r);
        assertSame(DJIError.COMMON_UNSUPPORTED, r.get());
        assertNull(SimulatedAircraft.get("flyc.hp.radius", null));
    }

    @Test
    public void aMissionEndingWithNoStoredStatusStillFinishes() {
        m.isRCFlightModeChanged = false; // the manager outlives each test; no RC switch moved here
        DataFlycGetPushWayPointMissionInfo info = DataFlycGetPushWayPointMissionInfo.getInstance();
        info.setMissionType(9); // no mission the manager knows: no status is kept
        info.post();
        Simulation.settle();
        // With the progress callback removed, the state changes below run with no progress
        // consumer.
        m.setMissionProgressStatusCallback(null);
        // A hot-point exit followed by a waypoint exit each still end with a null finished result.
        osd(FLYC_STATE.GPS_HotPoint);
        osd(FLYC_STATE.GPS_Atti);
        assertNull(finished.get());
        osd(FLYC_STATE.NaviGo);
        osd(FLYC_STATE.GPS_Atti);
        assertNull(finished.get());
    }

    @Test
    public void cancellingAGoHomeStepStopsTheGoHomeAndTheMission() {
        Res<DJIMission> home = new Res<>(), r = new Res<>();
        m.prepareMission(new DJICustomMission(Arrays.asList(new DJIGoHomeStep(home))), null, r);
        assertNull(r.get());
        m.startMissionExecution(r);
        assertNull(r.get());
        // Settles up to 40 times until the go-home step has sent its GOHOME command.
        for (int i = 0; i < 40 && SimulatedAircraft.get("flyc.command", null) != DataFlycFunctionControl.FLYC_COMMAND.GOHOME; i++) {
            Simulation.settle();
        }
        // Stopping sends DROP_GOHOME and reports USER_STOPPED both to the step and to the
        // mission's finished callback.
        m.stopMissionExecution(r);
        assertNull(r.get());
        assertEquals(DataFlycFunctionControl.FLYC_COMMAND.DROP_GOHOME, SimulatedAircraft.get("flyc.command", null));
        assertSame(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED, home.get());
        assertSame(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED, finished.get());
    }
}
