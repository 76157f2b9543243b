/*
 * Exercises the live flight screen against a simulated aircraft. Simulation.connect attaches a
 * product, setters followed by post() on the DJI data-model singletons feed it telemetry, and
 * button events posted on the default EventBus stand in for custom-button presses. Each test then
 * checks the renderer's text or flags, the gimbal pitch, remote-controller state or a stored
 * aircraft parameter. The helpers call Simulation.settle after every step so queued work has run
 * before an assertion. The instance is registered on the bus for the length of each test to
 * collect status-change events, and tearDown takes any screen that was opened through pause, stop
 * and destroy.
 */
package com.torletro.VRDrone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.usb.UsbManager;
import android.preference.PreferenceManager;

import com.torletro.VRDrone.enummap.DroneStatusFragment;

import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataRcGetPushCustomButtons;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhantomLiveFlightActivityTest {
    /**
     * Filled by onEvent while this instance is registered; only
     * startRefusesRegistrationAndConnectsBehindIt reads it, to check that connecting posted
     * something.
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<PhantomLiveFlightActivity> controller;
    private PhantomLiveFlightActivity activity;

    @Subscribe
    public void onEvent(Application.StatusChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered here and unregistered in tearDown, so no test instance keeps receiving status
        // events once its test has ended.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null in tests that never call open, such as the registration test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private PhantomLiveFlightActivity open(String action) {
        // setup() runs the activity through create, start and resume; the intent action decides
        // which launch path the screen handles, for example the USB accessory attach.
        controller = Robolectric.buildActivity(PhantomLiveFlightActivity.class, new Intent(action)).setup();
        activity = controller.get();
        Simulation.settle();
        return activity;
    }

    /**
     * Heights and speeds are in decimetres: 250 becomes an altitude of 25 m, and x 30, y 40, z -10
     * decimetres per second make up the speeds traced in
     * flightHudFollowsUnitsAccuracyAndDistanceMode.
     */
    private static void pushFlight(double latitude, double longitude, int heightDm, int xDm, int yDm, int zDm) {
        DataOsdGetPushCommon osd = DataOsdGetPushCommon.getInstance();
        osd.setLatitude(latitude);
        osd.setLongitude(longitude);
        osd.setHeight(heightDm);
        osd.setXSpeed(xDm);
        osd.setYSpeed(yDm);
        osd.setZSpeed(zDm);
        osd.post();
        Simulation.settle();
    }

    /**
     * Posts the fragment's press event straight onto the bus, so no remote-controller push or
     * press timing is involved.
     */
    private static void press(Object buttonEvent) {
        EventBus.getDefault().post(buttonEvent);
        Simulation.settle();
    }

    @Test
    public void startRefusesRegistrationAndConnectsBehindIt() {
        // No screen is opened; application start alone must create the settings and, with
        // registration refused, show the no-internet toast, while connecting afterwards still
        // marks a product as connected.
        Simulation.settle();
        assertNotNull(Application.getAppState().settings);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errorNoInternetConnection), ShadowToast.getTextOfLatestToast());
        Simulation.connect("P3x");
        assertFalse(events.isEmpty());
        assertTrue(Application.isProductConnected());
    }

    @Test
    public void screenOpensAsksPermissionsAndRelaysUsbAccessory() {
        Simulation.connect("P3x");
        open(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        assertNotNull(activity.findViewById(R.id.imageViewSettingsLock));
        assertNotNull(activity.findViewById(R.id.imageViewSettings));
        // Only one request can be pending, so it holds every permission still missing.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).containsAll(List.of(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)));
        // The attach intent must be re-broadcast under the SDK's own action, and it must be the
        // first broadcast sent.
        assertEquals(DJISDKManager.USB_ACCESSORY_ATTACHED, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void batteryHudShowsTheAircraftsBattery() {
        Simulation.connect("P3x");
        open(Intent.ACTION_MAIN);
        // Only the OSD push carries the 64 percent reading; the battery push is also posted before
        // settling, and the text must still show 64.
        DataOsdGetPushCommon.getInstance().setFlycVersion(0);
        DataOsdGetPushCommon.getInstance().setBattery(64);
        DataOsdGetPushCommon.getInstance().post();
        DataCenterGetPushBatteryCommon.getInstance().post();
        Simulation.settle();
        assertEquals("B: 64%", activity.goggleView.renderer.getBatteryText());
    }

    @Test
    public void flightHudFollowsUnitsAccuracyAndDistanceMode() {
        Simulation.connect("P3x");
        open(Intent.ACTION_MAIN);
        // The home point has the same coordinates as the aircraft and is marked as recorded, so
        // the distance reads 0m.
        DataOsdGetPushHome.getInstance().setLatitude(47.3977);
        DataOsdGetPushHome.getInstance().setLongitude(8.5456);
        DataOsdGetPushHome.getInstance().setHomeRecord(true);
        DataOsdGetPushHome.getInstance().post();
        pushFlight(47.3977, 8.5456, 250, 30, 40, -10);
        // A: 250 dm is 25 m; S: sqrt(30² + 40² + 10²) ≈ 51 dm/s ≈ 5.1 m/s ≈ 18.4 km/h, shown as
        // 18; VS: 10 dm/s is 1 m/s = 3.6 km/h, shown as 4 without the sign.
        assertEquals("D: 0m A: 25m S: 18km/h VS: 4km/h", activity.goggleView.renderer.getFlightText());

        // Switches units, turns on the one-decimal display and changes the distance mode in one
        // commit; the settle below lets the change reach the screen before the next push.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("unitsDisplay", "IMPERIAL")
                .putBoolean("enableHighAccuracyDisplay", true).putString("reportDistanceModeSetting", "VERTICAL_SPEED").commit();
        Simulation.settle();
        pushFlight(47.3977, 8.5456, 250, 30, 40, -10);
        // The same push now reads A: 25 m ≈ 82.0 ft, S: 5.1 m/s ≈ 11.4 mph and VS: 1 m/s ≈ 2.2
        // mph; D no longer shows the 0 home distance.
        assertEquals("D: -3.0ft A: 82.0ft S: 11.4mph VS: 2.2mph", activity.goggleView.renderer.getFlightText());
    }

    @Test
    public void buttonActionsReachGimbalRemoteControllerFlightControllerAndRenderer() {
        Simulation.connect("P3x");
        open(Intent.ACTION_MAIN);
        // Actions are stored by enum ordinal, the same numbers the settings spinners select.
        Application.getAppState().settings.setKeyVrC1Short(PhantomLiveFlightActivity.FlightAction.CAMERA_FORWARD_DOWN.ordinal());
        Application.getAppState().settings.setKeyVrC1Long(PhantomLiveFlightActivity.FlightAction.SWITCH_GIMBAL_MODE.ordinal());
        Application.getAppState().settings.setKeyVrC2Short(PhantomLiveFlightActivity.FlightAction.LED_TOGGLE.ordinal());
        Application.getAppState().settings.setKeyVrC2Long(PhantomLiveFlightActivity.FlightAction.HUD_TOGGLE.ordinal());
        Simulation.settle();
        // A gimbal push is posted before any press, so the pitch read back after each press comes
        // from this singleton.
        DataGimbalGetPushParams.getInstance().post();
        Simulation.settle();

        press(new DroneStatusFragment.Button1ShortPressEvent());
        // Pitch is in tenths of a degree, as the head-tracking test's 20 degree tilt reading -200
        // shows, so -900 is straight down.
        assertEquals(-900, DataGimbalGetPushParams.getInstance().getPitch());
        press(new DroneStatusFragment.Button1LongPressEvent());
        AtomicReference<Object> direction = new AtomicReference<>();
        // The callback stores either the value or the error, so a failure ends as an assertion
        // mismatch rather than a null.
        Application.getAircraft().getRemoteController().getRCControlGimbalDirection(new DJIBaseComponent.DJICompletionCallbackWith<DJIRemoteController.DJIRCGimbalControlDirection>() {
            @Override
            public void onSuccess(DJIRemoteController.DJIRCGimbalControlDirection value) {
                direction.set(value);
            }

            @Override
            public void onFailure(DJIError error) {
                direction.set(error);
            }
        });
        Simulation.settle();
        assertEquals(DJIRemoteController.DJIRCGimbalControlDirection.Yaw, direction.get());
        press(new DroneStatusFragment.Button2ShortPressEvent());
        // The lamp parameter is read with 0 as its fallback, so 1 means the LED toggle wrote it.
        assertEquals(1, ((Number) SimulatedAircraft.get("param.g_config.misc_cfg.forearm_lamp_ctrl_0", 0)).intValue());
        press(new DroneStatusFragment.Button2LongPressEvent());
        assertFalse(activity.goggleView.renderer.isHudEnabled());

        // The same presses are remapped after settling, so the action is looked up at press time;
        // pitch is still -900 from the first round.
        Application.getAppState().settings.setKeyVrC1Short(PhantomLiveFlightActivity.FlightAction.GIMBAL_FORWARD.ordinal());
        Application.getAppState().settings.setKeyVrC1Long(PhantomLiveFlightActivity.FlightAction.GIMBAL_TRACK_TOGGLE.ordinal());
        Application.getAppState().settings.setKeyVrC2Short(PhantomLiveFlightActivity.FlightAction.CAMERA_FORWARD_DOWN.ordinal());
        Application.getAppState().settings.setKeyVrC2Long(PhantomLiveFlightActivity.FlightAction.RESET_GIMBAL.ordinal());
        Simulation.settle();
        press(new DroneStatusFragment.Button1ShortPressEvent());
        assertEquals(0, DataGimbalGetPushParams.getInstance().getPitch());
        press(new DroneStatusFragment.Button1LongPressEvent());
        // Head tracking starts enabled, so one toggle turns it off.
        assertFalse(activity.goggleView.renderer.isHeadTrackingEnabled());
        press(new DroneStatusFragment.Button2ShortPressEvent());
        assertEquals(-900, DataGimbalGetPushParams.getInstance().getPitch());
        press(new DroneStatusFragment.Button2LongPressEvent());
        assertEquals(0, DataGimbalGetPushParams.getInstance().getPitch());
    }

    @Test
    public void remoteControllerPressesBecomeShortAndLongPressEvents() {
        Simulation.connect("P3x");
        open(Intent.ACTION_MAIN);
        Application.getAppState().settings.setKeyVrC2Long(PhantomLiveFlightActivity.FlightAction.HUD_TOGGLE.ordinal());
        Application.getAppState().settings.setKeyVrC2Short(PhantomLiveFlightActivity.FlightAction.GIMBAL_TRACK_TOGGLE.ordinal());
        Simulation.settle();
        DataRcGetPushCustomButtons buttons = DataRcGetPushCustomButtons.getInstance();
        // C2 is held for 1500 ms before release, which must count as a long press (HUD off) and
        // leave head tracking alone; the press and release that follow with no wait count as short
        // and toggle head tracking off.
        buttons.setC2Down(true);
        buttons.post();
        Simulation.settle();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        buttons.setC2Down(false);
        buttons.post();
        Simulation.settle();
        assertFalse(activity.goggleView.renderer.isHudEnabled());
        assertTrue(activity.goggleView.renderer.isHeadTrackingEnabled());
        buttons.setC2Down(true);
        buttons.post();
        Simulation.settle();
        buttons.setC2Down(false);
        buttons.post();
        Simulation.settle();
        assertFalse(activity.goggleView.renderer.isHeadTrackingEnabled());
    }

    @Test
    public void aeLockIconTogglesTouchAdjustAndItsIcon() {
        // No product is connected; the lock icon works without an aircraft, and its tag records
        // which drawable is shown.
        open(Intent.ACTION_MAIN);
        activity.findViewById(R.id.imageViewSettingsLock).performClick();
        assertTrue(activity.goggleView.getEnableTouchAdjust());
        assertEquals(R.drawable.camera_controll_aelock_unlock, activity.findViewById(R.id.imageViewSettingsLock).getTag());
        activity.findViewById(R.id.imageViewSettingsLock).performClick();
        assertFalse(activity.goggleView.getEnableTouchAdjust());
        assertEquals(R.drawable.camera_controll_aelock_lock, activity.findViewById(R.id.imageViewSettingsLock).getTag());
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        open(Intent.ACTION_MAIN);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.messageExitAppConfirmation), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting 2100 ms lets the two-second window lapse, so the next press only shows the
        // prompt again and the third press, inside the window, finishes the screen.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void headTrackingTurnsTheGimbalWithThePhone() {
        Simulation.connect("P3x");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The rotation sensor is added before open so the screen finds one when it registers its
        // listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        open(Intent.ACTION_MAIN);
        Sensor rotation = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Upright in landscape, then the head tilted 20 degrees down, then 20 degrees up.
        float[] ahead = {0.5f, -0.5f, 0.5f, 0.5f};
        float[] down = {0.4055798f, -0.4055798f, 0.579228f, 0.579228f};
        float[] up = {0.579228f, -0.579228f, 0.4055798f, 0.4055798f};
        // The upright sample comes first and the 20 degree downward tilt second, which moves the
        // pitch to -200.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(ahead).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(down).build());
        Simulation.settle();
        assertEquals(-200, DataGimbalGetPushParams.getInstance().getPitch());

        // With head tracking off, the upward sample must leave the pitch at -200.
        activity.goggleView.renderer.setHeadTrackingEnabled(false);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation).setValues(up).build());
        Simulation.settle();
        assertEquals(-200, DataGimbalGetPushParams.getInstance().getPitch());
    }
}
