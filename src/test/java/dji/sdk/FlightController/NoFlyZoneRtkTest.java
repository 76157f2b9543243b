package dji.sdk.FlightController;

import static org.junit.Assert.*;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 8: no-fly zones near a location, the flight controller's no-fly state, RTK. */
@RunWith(RobolectricTestRunner.class)
public class NoFlyZoneRtkTest {

    static LocalFlyZoneRecord zone(double lat, double lon, int radius, int type, String name) {
        return new LocalFlyZoneRecord(lat, lon, radius, type, 0, 1, name, "HK", 0, 0, 0, "", 1);
    }

    @Test
    public void noFlyZonesNearALocationAndPushedNoFlyState() {
        DJIFlightController fc = ((DJIAircraft) Simulation.connect("P3x")).getFlightController();
        FlyZoneDatabase db = FlyZoneDatabase.getInstance();
        db.clear();
        db.setDataSource("local");
        db.addZone(zone(22.31, 113.91, 2000, 1, "Airport A")); // about 1 km away
        db.addZone(zone(23.50, 114.90, 500, 1, "Far away"));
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
        assertNull(s.getNoFlyZones());
    }

    @Test
    public void rtkIsSupportedOnTheFirstConnectionOfAnM600Only() {
        Simulation.connect("None");
        assertTrue(((DJIAircraft) Simulation.connect("M600")).getFlightController().getRtk().getIsRtkSupported());
        Simulation.connect("None");
        assertFalse(((DJIAircraft) Simulation.connect("P3x")).getFlightController().getRtk().getIsRtkSupported());
    }

    @Test
    public void rtkEnableAndPushedStatus() {
        DJIRtk rtk = ((DJIAircraft) Simulation.connect("M600")).getFlightController().getRtk();
        List<Object> r = new CopyOnWriteArrayList<>();
        rtk.setRtkEnabled(true, e -> r.add(e == null ? "ok" : e));
        Simulation.settle();
        assertEquals(Arrays.asList("ok"), r);
        assertEquals(Boolean.TRUE, SimulatedAircraft.get("rtk.enabled", null));

        List<DJIRtk.DJIRtkState> states = new CopyOnWriteArrayList<>();
        rtk.setUpdateRtkStateCallback(states::add);
        DataRtkPushStatus p = DataRtkPushStatus.getInstance();
        p.setErrorCode(2);
        p.setPositioningSolution(50);
        p.setMainGpsInfo(13); // available, 6 satellites
        p.setBsGpsInfo(12); // unavailable, 6 satellites
        p.setAirSide(22.5, 113.9, 31.5f);
        p.setRtkEnabled(true);
        p.post();
        Simulation.settle();
        assertEquals(1, states.size());
        DJIRtk.DJIRtkState s = states.get(0);
        assertSame(DJIFlightControllerError.RTK_CONNECTION_BROKEN, s.getError());
        assertEquals(DJIRtk.DJIRTKPositioningSolution.FixedPoint, s.getPositioningSolution());
        assertTrue(s.getMobileStationReceiver1GpsInfo().isConstellationSupported());
        assertEquals(6, s.getMobileStationReceiver1GpsInfo().getSatelliteCount());
        assertFalse(s.getBaseStationReceiverGpsInfo().isConstellationSupported());
        assertEquals(22.5, s.getMobileStationAntenna1Location().getLatitude(), 1e-9);
        assertTrue(s.isRtkEnabled());
        rtk.setUpdateRtkStateCallback(null);
        p.setErrorCode(0);

        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        rtk.setRtkEnabled(false, e -> r.add(e));
        Simulation.settle();
        assertSame(DJIError.COMMON_TIMEOUT, r.get(r.size() - 1));
    }
}
