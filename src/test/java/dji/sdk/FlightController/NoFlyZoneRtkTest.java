/*
 * Covers finding no-fly zones near a location, turning pushed forbid status into the controller's
 * no-fly callback, the ordering of zone records, RTK support by product, RTK commands, and pushed
 * RTK state. Zones come from the FlyZoneDatabase singleton, which is cleared around its use.
 * No-fly and RTK states arrive after a push is posted and Simulation.settle runs. The last test
 * makes callbacks go through the main looper to check that a push already under way reaches the
 * listener set when it arrived. Each test that changes a shared singleton, the bus or the
 * dispatcher preference puts it back before ending.
 */
package dji.sdk.FlightController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import dji.internal.callback.CallbackDispatcher;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataFlycGetPushForbidStatus;
import dji.midware.data.model.P3.DataRtkPushStatus;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.flyzone.FlyZoneDatabase;
import dji.midware.flyzone.model.FlightLimitArea;
import dji.midware.flyzone.model.LocalFlyZoneRecord;
import dji.sdk.FlightController.DJINoFlyZoneModel.DJINoFlyZoneState;
import dji.sdk.FlightController.Rtk.DJIRtk;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.Simulation;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIFlightControllerError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** No-fly zones near a location, the flight controller's no-fly state, RTK. */
@RunWith(RobolectricTestRunner.class)
public class NoFlyZoneRtkTest {

    /**
     * Only position, radius, type and name vary; every other constructor argument is fixed for
     * these tests.
     */
    static LocalFlyZoneRecord zone(double lat, double lon, int radius, int type, String name) {
        return new LocalFlyZoneRecord(lat, lon, radius, type, 0, 1, name, "HK", 0, 0, 0, "", 1);
    }

    @Test
    public void noFlyZonesNearALocationAndPushedNoFlyState() {
        DJIFlightController fc = ((DJIAircraft) Simulation.connect("P3x")).getFlightController();
        FlyZoneDatabase db = FlyZoneDatabase.getInstance();
        // Clearing and then choosing the local source means only the two zones added here can
        // match.
        db.clear();
        db.setDataSource("local");
        db.addZone(zone(22.31, 113.91, 2000, 1, "Airport A")); // about 1 km away
        db.addZone(zone(23.50, 114.90, 500, 1, "Far away"));
        // Within 5000 m of (22.30, 113.91): Airport A, 0.01° of latitude north (about 1.1 km),
        // matches; Far away, over 1° off (more than 100 km), does not.
        List<NoFlyZoneInfo> near = new NoFlyZoneManager().getNoFlyZones(22.30, 113.91, 5000);
        assertEquals(1, near.size());
        assertEquals("Airport A", near.get(0).name);
        assertEquals(2000, near.get(0).radius);
        db.clear();

        List<DJINoFlyZoneState> got = new CopyOnWriteArrayList<>();
        fc.setReceivedNoFlyZoneCallback(got::add);
        DataFlycGetPushForbidStatus p = DataFlycGetPushForbidStatus.getInstance();
        p.setFlightLimitAreaState(DataFlycGetPushForbidStatus.DJIFlightLimitAreaState.InSlowDownArea);
        p.setDJIFlightLimitActionEvent(DataFlycGetPushForbidStatus.DJIFlightLimitActionEvent.StartLanding);
        // The area's third value is read back as getRight, and its last value 23 maps to the
        // Power_Plant type.
        p.setFlightLimitAreaModels(new ArrayList<>(Arrays.asList(new FlightLimitArea(10, 20, 30, 40, 23))));
        p.post();
        Simulation.settle();
        assertFalse(got.isEmpty());
        DJINoFlyZoneState s = got.get(got.size() - 1);
        assertEquals(NoFlyZoneManager.NoFlyZoneProximity.InSlowDownArea, s.getNoFlyZoneState());
        assertEquals(NoFlyZoneManager.NoFlyZoneAction.StartLanding, s.getNoFlyZoneAction());
        assertEquals(1, s.getNoFlyZones().size());
        assertEquals(30, s.getNoFlyZones().get(0).getRight());
        assertEquals(NoFlyZoneInfo.NoFlyZoneType.Power_Plant, s.getNoFlyZones().get(0).getType());

        // the aircraft leaves the zone: the state is cleared
        p.setFlightLimitAreaState(DataFlycGetPushForbidStatus.DJIFlightLimitAreaState.None);
        p.setDJIFlightLimitActionEvent(DataFlycGetPushForbidStatus.DJIFlightLimitActionEvent.None);
        p.setFlightLimitAreaModels(new ArrayList<>());
        p.post();
        Simulation.settle();
        s = got.get(got.size() - 1);
        assertEquals(NoFlyZoneManager.NoFlyZoneProximity.None, s.getNoFlyZoneState());
        // With an empty area list the state carries null, not an empty list.
        assertNull(s.getNoFlyZones());
    }

    /** Collects what the SDK bus's subscribers threw. */
    public static class BusErrors {
        final List<Throwable> thrown = new CopyOnWriteArrayList<>();

        public void onEvent(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void aRemovedNoFlyZoneCallbackLeavesZoneEventsUnheard() {
        DJIFlightController fc = ((DJIAircraft) Simulation.connect("P3x")).getFlightController();
        List<DJINoFlyZoneState> got = new CopyOnWriteArrayList<>();
        fc.setReceivedNoFlyZoneCallback(got::add);
        // The callback is removed right after being set, so no zone state should arrive.
        fc.setReceivedNoFlyZoneCallback(null);
        BusErrors errors = new BusErrors();
        EventBus.getDefault().register(errors);
        DataFlycGetPushForbidStatus p = DataFlycGetPushForbidStatus.getInstance();
        // A non-empty push followed by an empty one exercises both the zone-entered and the
        // cleared path with no listener.
        p.setFlightLimitAreaModels(new ArrayList<>(Arrays.asList(new FlightLimitArea(11, 12, 13, 14, 0))));
        p.post();
        Simulation.settle();
        p.setFlightLimitAreaModels(new ArrayList<>());
        p.post();
        Simulation.settle();
        EventBus.getDefault().unregister(errors);
        // Neither push made a bus subscriber throw, and the removed callback got nothing.
        assertEquals(List.of(), errors.thrown);
        assertEquals(List.of(), got);
    }

    @Test
    public void zonesOfOneVersionAreOrderedByLocation() {
        NoFlyZoneInfo north = new NoFlyZoneInfo(22.40, 113.91, 500, NoFlyZoneInfo.NoFlyZoneType.Airport, NoFlyZoneInfo.NoFlyZoneLevel.Warning_NoFlyZone, 8, "North", "HK", 0, 0, 0, "", 1);
        NoFlyZoneInfo south = new NoFlyZoneInfo(22.30, 113.91, 500, NoFlyZoneInfo.NoFlyZoneType.Airport, NoFlyZoneInfo.NoFlyZoneLevel.Warning_NoFlyZone, 7, "South", "HK", 0, 0, 0, "", 1);
        List<NoFlyZoneInfo> zones = new ArrayList<>(Arrays.asList(north, south));
        // Sorting places the lower-latitude zone first, and compareTo returns 1 when the receiver
        // sorts after the argument.
        Collections.sort(zones);
        assertEquals(Arrays.asList(south, north), zones);
        assertEquals(1, north.compareTo(south));
    }

    @Test
    public void rtkIsSupportedOnTheFirstConnectionOfAnM600Only() {
        // Each product is connected right after "None"; the M600 reports RTK support and the P3x
        // does not.
        Simulation.connect("None");
        assertTrue(((DJIAircraft) Simulation.connect("M600")).getFlightController().getRtk().getIsRtkSupported());
        Simulation.connect("None");
        assertFalse(((DJIAircraft) Simulation.connect("P3x")).getFlightController().getRtk().getIsRtkSupported());
    }

    @Test
    public void rtkEnableAndPushedStatus() {
        DJIRtk rtk = ((DJIAircraft) Simulation.connect("M600")).getFlightController().getRtk();
        List<Object> r = new CopyOnWriteArrayList<>();
        // The callback records "ok" on success or the error.
        rtk.setRtkEnabled(true, e -> r.add(e == null ? "ok" : e));
        Simulation.settle();
        assertEquals(Arrays.asList("ok"), r);
        assertEquals(Boolean.TRUE, SimulatedAircraft.get("rtk.enabled", null));

        List<DJIRtk.DJIRtkState> states = new CopyOnWriteArrayList<>();
        rtk.setUpdateRtkStateCallback(states::add);
        DataRtkPushStatus p = DataRtkPushStatus.getInstance();
        // Error code 2 maps to RTK_CONNECTION_BROKEN and positioning solution 50 to FixedPoint in
        // the assertions below.
        p.setErrorCode(2);
        p.setPositioningSolution(50);
        p.setMainGpsInfo(13); // available, 6 satellites
        p.setBsGpsInfo(12); // unavailable, 6 satellites
        p.setAirSide(22.5, 113.9, 31.5f);
        p.setRtkEnabled(true);
        p.post();
        Simulation.settle();
        // One post gives exactly one state.
        assertEquals(1, states.size());
        DJIRtk.DJIRtkState s = states.get(0);
        assertSame(DJIFlightControllerError.RTK_CONNECTION_BROKEN, s.getError());
        assertEquals(DJIRtk.DJIRTKPositioningSolution.FixedPoint, s.getPositioningSolution());
        assertTrue(s.getMobileStationReceiver1GpsInfo().isConstellationSupported());
        assertEquals(6, s.getMobileStationReceiver1GpsInfo().getSatelliteCount());
        assertFalse(s.getBaseStationReceiverGpsInfo().isConstellationSupported());
        assertEquals(22.5, s.getMobileStationAntenna1Location().getLatitude(), 1e-9);
        assertTrue(s.isRtkEnabled());
        // Unregisters and resets the error code on the shared push object.
        rtk.setUpdateRtkStateCallback(null);
        p.setErrorCode(0);

        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        // Here the raw error is recorded, so the last entry is compared with COMMON_TIMEOUT.
        rtk.setRtkEnabled(false, e -> r.add(e));
        Simulation.settle();
        assertSame(DJIError.COMMON_TIMEOUT, r.get(r.size() - 1));
    }

    @Test
    public void anRtkPushUnderWayReachesTheListenerSetWhenItArrived() throws InterruptedException {
        DJIRtk rtk = ((DJIAircraft) Simulation.connect("M600")).getFlightController().getRtk();
        List<DJIRtk.DJIRtkState> states = new CopyOnWriteArrayList<>();
        rtk.setUpdateRtkStateCallback(states::add);
        // With this preference on, listener calls are posted to the main looper instead of running
        // at once.
        CallbackDispatcher.setPreferMainThread(true);
        try {
            DataRtkPushStatus.getInstance().post();
            // the bus's thread reads the push and posts the listener's call to the main looper
            for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                // Waits up to about 5 s for the bus thread to queue the listener call.
                Thread.sleep(5);
            }
            // The listener is removed after its call is queued but before it runs; idling the
            // looper then runs that queued call.
            rtk.setUpdateRtkStateCallback(null);
            ShadowLooper.idleMainLooper();
        } finally {
            // Restored in finally so other tests keep direct callback delivery even if this one
            // fails.
            CallbackDispatcher.setPreferMainThread(false);
        }
        // The call queued before removal still reaches the list, once.
        assertEquals(1, states.size());
    }
}
