/*
 * Checks what the app sees of SDK registration, product connection, component connectivity and
 * firmware versions. The test instance subscribes to the app's org.greenrobot event bus around
 * each test and collects Application.StatusChangedEvent into a list. Each test clears that list
 * just before the step it measures. The SDK itself talks on the older de.greenrobot bus, which the
 * firmware test posts to directly.
 */
package dji.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import com.torletro.VRDrone.Application;
import com.torletro.VRDrone.R;

import dji.internal.FirmwareVersionTracker;
import dji.midware.data.manager.P3.CameraDataEvent;
import dji.midware.data.manager.P3.DataEvent;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.Products.DJIHandHeld;
import dji.sdk.base.DJIBaseProduct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration, product connection and firmware versions, as the app sees them. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    /**
     * Events may arrive on threads other than the test's; a copy-on-write list lets them be added
     * while the test reads or clears it.
     */
    private final List<Object> statusEvents = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onStatusChanged(Application.StatusChangedEvent event) {
        statusEvents.add(event);
    }

    @Before
    public void listen() {
        // The default bus is process-wide, so registration is per test and undone in
        // stopListening; otherwise this instance would keep collecting later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void registrationIsRefusedAndTheAppSaysSo() {
        // Nothing is connected here; settling only lets the refused registration report, and the
        // test expects its toast to carry the no-internet string.
        Simulation.settle();
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.errorNoInternetConnection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectingAProductReachesTheApp() {
        // Connecting P3x first makes the next connect a change of product, so it must produce
        // status events.
        Simulation.connect("P3x");
        // Clearing here leaves only the events from the OSMO connect.
        statusEvents.clear();
        DJIBaseProduct handheld = Simulation.connect("OSMO");
        assertTrue(handheld instanceof DJIHandHeld);
        assertFalse(statusEvents.isEmpty());
        assertTrue(Application.isProductConnected());
        // A handheld counts as a connected product but is not an aircraft, so getAircraft gives
        // null.
        assertNull(Application.getAircraft());

        statusEvents.clear();
        DJIBaseProduct aircraft = Simulation.connect("P3x");
        assertTrue(aircraft instanceof DJIAircraft);
        assertFalse(statusEvents.isEmpty());
        // getAircraft must hand back the very object the SDK reports.
        assertSame(aircraft, Application.getAircraft());
    }

    @Test
    public void componentConnectivityChangeReachesTheApp() {
        Simulation.connect("OSMO");
        Simulation.connect("P3x");
        // The camera is announced to the app (which then listens to it) when it is replaced.
        DJIBaseProduct product = Simulation.connect("Inspire:X3");
        assertTrue(product.getCamera().isConnected());
        // Only the events from the camera-less update below are counted.
        statusEvents.clear();
        // Same aircraft without a camera: the camera stays in place but loses its connection.
        // The air link is rebuilt on every update (one event); the camera's loss is the other.
        Simulation.connect("Inspire:None");
        assertFalse(product.getCamera().isConnected());
        assertEquals(2, statusEvents.size());
    }

    @Test
    public void firmwareVersionsReachTheTracker() {
        Simulation.connect("P3x");
        FirmwareVersionTracker tracker = FirmwareVersionTracker.getInstance();
        // The SDK's own bus (de.greenrobot), not the app's org.greenrobot bus that this class
        // subscribes to.
        de.greenrobot.event.EventBus sdkBus = de.greenrobot.event.EventBus.getDefault();
        // Dropping the link and the camera first makes the ConnectOK posts below a fresh connect.
        sdkBus.post(DataEvent.ConnectLose);
        sdkBus.post(CameraDataEvent.ConnectLose);
        Simulation.settle();
        // Versions are put after Simulation.connect because connect resets the simulated aircraft
        // and would wipe them.
        SimulatedAircraft.put("version.RC", "1.2.3.4");
        SimulatedAircraft.put("version.CAMERA", "2.0.0.1");
        SimulatedAircraft.put("version.FLYC", "3.1.0.7");
        sdkBus.post(DataEvent.ConnectOK);
        sdkBus.post(CameraDataEvent.ConnectOK);
        // The test expects the tracker to have the versions once the link, the camera and the OSD
        // push are back.
        DataOsdGetPushCommon.getInstance().post();
        Simulation.settle();
        assertEquals("1.2.3.4", tracker.getRcVersion());
        assertEquals("2.0.0.1", tracker.getCameraVersion());
        assertEquals("3.1.0.7", tracker.getFlycVersion());
    }
}
