/*
 * Checks end to end, under Robolectric with a simulated aircraft, that the live-flight screen's
 * status fragment picks up serial numbers, battery thresholds and cell voltages. It also checks
 * that later pushes for signal quality, SD card, front avoidance and IMU status come out as
 * EventBus events and status messages. The test registers itself on the default EventBus and logs
 * every event in order; the helpers search that log. Simulated values are put before the activity
 * is set up, and Simulation.settle() is called after each batch of pushes, before the assertions.
 */
package com.torletro.VRDrone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torletro.VRDrone.enummap.AlertFragment;
import com.torletro.VRDrone.enummap.DroneStatusFragment;

import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataEyeGetPushFrontAvoidance;
import dji.midware.data.model.P3.DataFlycGetPushCheckStatus;
import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseProduct;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DroneStatusMonitoringTest {
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribes to Object, so every event posted on the default bus while the test is registered
     * is logged, not just the fragment's own events.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Collects the text of every status message event, in the order posted, so assertions can look
     * for one among them.
     */
    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (Object event : events) {
            if (event instanceof DroneStatusFragment.StatusMessageEvent) {
                messages.add(((DroneStatusFragment.StatusMessageEvent) event).message);
            }
        }
        return messages;
    }

    private boolean received(Class<?> type) {
        return last(type) != null;
    }

    /**
     * Returns the most recent event of the type or of a subtype, or null if there is none; later
     * matches overwrite earlier ones in the loop.
     */
    private <T> T last(Class<T> type) {
        T found = null;
        for (Object event : events) {
            if (type.isInstance(event)) {
                found = type.cast(event);
            }
        }
        return found;
    }

    @Test
    public void statusReachesTheFragmentAndItsEvents() throws Exception {
        DJIBaseProduct product = Simulation.connect("P3x");
        SimulatedAircraft.put("rc.sn", "RC-7");
        SimulatedAircraft.put("flyc.sn", "FC-7");
        SimulatedAircraft.put("battery.sn", "BAT-7");
        // Put before setup so that the values exist when the screen first reads them; they are
        // expected back as goHomeBatteryThreshold 30 and landBatteryThreshold 15.
        SimulatedAircraft.put("flyc.voltageWarning.1", 30);
        SimulatedAircraft.put("flyc.voltageWarning.2", 15);
        // Four cell values, matching the batteryCells size of 4 asserted below.
        DataCenterGetPushBatteryCommon.getInstance().setPartVoltages(new int[]{3800, 3790, 3810, 3805});
        EventBus.getDefault().register(this);
        ActivityController<PhantomLiveFlightActivity> controller = Robolectric.buildActivity(PhantomLiveFlightActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // The fixed sleep plus settle gives the fragment's callback-based reads of serials and
        // thresholds time to arrive before they are asserted.
        Thread.sleep(200);
        Simulation.settle();
        assertEquals("RC-7", DroneStatusFragment.remoteSerial);
        assertEquals("FC-7", DroneStatusFragment.flightControllerSerial);
        assertEquals("BAT-7", DroneStatusFragment.batterySerial);
        assertEquals(Integer.valueOf(30), DroneStatusFragment.goHomeBatteryThreshold);
        assertEquals(Integer.valueOf(15), DroneStatusFragment.landBatteryThreshold);
        assertEquals(4, DroneStatusFragment.batteryCells.size());
        assertTrue(received(DroneStatusFragment.BatteryCellsEvent.class));
        assertTrue(received(DJICameraSettingsDef.CameraExposureMode.class));

        // The quality is marked as the remote controller's before posting, so 80 is expected as
        // the message "RC signal: 80%".
        DataOsdGetPushSignalQuality.getInstance().setGetRcQuality(true);
        DataOsdGetPushSignalQuality.getInstance().setUpSignalQuality(80);
        DataOsdGetPushSignalQuality.getInstance().post();
        DataCameraGetPushStateInfo.getInstance().setSDCardInsertState(true).post();
        DataEyeGetPushFrontAvoidance.getInstance().setSensorWorking(true);
        // Warning level 2 is expected back as DJIVisionSystemWarning.Dangerous in the newest
        // vision state.
        DataEyeGetPushFrontAvoidance.getInstance().setSystemWarning(2);
        DataEyeGetPushFrontAvoidance.getInstance().post();
        DataFlycGetPushCheckStatus.getInstance().setIMUInitStatus(true);
        DataFlycGetPushCheckStatus.getInstance().post();
        Simulation.settle();
        // Shoots a single photo with no callback; the file name DJI_0001.JPG must then show up as
        // a status message.
        product.getCamera().startShootPhoto(DJICameraSettingsDef.CameraShootPhotoMode.Single, null);
        Simulation.settle();
        assertTrue(messages().toString(), messages().contains("RC signal: 80%"));
        assertTrue(received(DJICamera.CameraSDCardState.class));
        DJIIntelligentFlightAssistant.DJIVisionDetectionState vision = last(DJIIntelligentFlightAssistant.DJIVisionDetectionState.class);
        assertTrue(vision.isSensorWorking());
        assertEquals(DJIIntelligentFlightAssistant.DJIVisionSystemWarning.Dangerous, vision.getSystemWarning());
        assertTrue(messages().toString(), messages().contains("DJI_0001.JPG"));
        assertTrue(received(AlertFragment.ToastEvent.class));
        // With the IMU init status set, the fragment is expected to show the app's IMU init error
        // reason string.
        assertTrue(messages().toString(), messages().contains(controller.get().getString(R.string.dji_check_fc_imu_init_error_reason)));

        // Posts the opposite IMU status before teardown; no assertion follows it.
        DataFlycGetPushCheckStatus.getInstance().setIMUInitStatus(false);
        DataFlycGetPushCheckStatus.getInstance().post();
        Simulation.settle();
        // Unregistered before the activity is torn down, so events from teardown do not reach the
        // log.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
    }
}
