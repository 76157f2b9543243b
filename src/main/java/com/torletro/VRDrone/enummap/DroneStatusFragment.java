/*
 * Keeps a live picture of the connected drone for the rest of the app. onStart registers the
 * fragment on the default EventBus, starts a thread running StatusPollingTask and, if a product is
 * already connected, calls watchProduct; each later StatusChangedEvent calls watchProduct again.
 * watchProduct passes this fragment to every callback object it creates. The handle methods turn
 * SDK reports into stored static values and posted events. onStop undoes the registration and
 * interrupts the thread, so onStart and onStop must alternate.
 */
package com.torletro.VRDrone.enummap;

import android.location.Location;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.torletro.VRDrone.Application;

import dji.sdk.AirLink.DJIAirLink;
import dji.sdk.AirLink.DJISignalInformation;
import dji.sdk.Battery.DJIBattery;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant;
import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Headless fragment that watches the drone: when the product connects it hands each status
 * callback to its component, keeps the latest values in static fields, and posts what changed on
 * the app's event bus. While started it also polls the drone on a thread of its own.
 */
public class DroneStatusFragment extends Fragment {
    /** A C1 or C2 press held at least this long counts as a long press. */
    private static final long LONG_PRESS_MILLIS = 1000;

    /**
     * Public static, so the latest values can be read anywhere without a fragment reference and
     * are shared by every instance of the fragment.
     */
    public static boolean aeLocked;
    public static DJICameraSettingsDef.CameraExposureMode exposureMode;
    public static List<DJIBattery.DJIBatteryCell> batteryCells;
    public static String batterySerial;
    public static String batteryVersion;
    /**
     * Boxed, so unlike the int and boolean fields these start out null rather than 0 or false.
     */
    public static Integer goHomeBatteryThreshold;
    public static Integer landBatteryThreshold;
    public static String remoteSerial;
    public static String aircraftName;
    public static String flightControllerSerial;
    /**
     * LightbridgeChannelCallback writes the channel here on success and -1 on failure; it reads 0
     * until either arrives.
     */
    public static int lightbridgeChannel;
    /**
     * Replaced by handleCameraState on each update; null before the first one.
     */
    public static DJICamera.CameraSystemState cameraSystemState;
    /**
     * Replaced by handleGimbalState on each update; null before the first one.
     */
    public static DJIGimbal.DJIGimbalState gimbalState;

    /**
     * A new thread is made on each onStart; onStop only interrupts it, so it ends only if
     * StatusPollingTask returns once interrupted.
     */
    private Thread pollingThread;
    /**
     * Uptime in milliseconds when the button was seen going down, or 0 while it is not held;
     * handleButtons uses 0 as its marker.
     */
    private long button1DownAt;
    private long button2DownAt;

    public static class AeLockEvent {
        public final boolean value;

        public AeLockEvent(boolean value) {
            this.value = value;
        }
    }

    public static class BatteryCellsEvent {
        public final List<DJIBattery.DJIBatteryCell> cells;
        public final int lowestVoltage;

        public BatteryCellsEvent(List<DJIBattery.DJIBatteryCell> cells, int lowestVoltage) {
            this.cells = cells;
            this.lowestVoltage = lowestVoltage;
        }
    }

    public static class StatusMessageEvent {
        public final String message;

        public StatusMessageEvent(String message) {
            this.message = message;
        }
    }

    public static class BatteryStateEvent {
        public final DJIBattery.DJIBatteryState batteryState;

        public BatteryStateEvent(DJIBattery.DJIBatteryState batteryState) {
            this.batteryState = batteryState;
        }
    }

    /**
     * distanceToHome is in meters, as Location.distanceBetween gives it; verticalSpeed is the
     * state's Z velocity, unchanged.
     */
    public static class FlightStateEvent {
        public final DJIFlightControllerDataType.DJIFlightControllerCurrentState flightState;
        public final float distanceToHome;
        public final float verticalSpeed;

        public FlightStateEvent(DJIFlightControllerDataType.DJIFlightControllerCurrentState flightState, float distanceToHome, float verticalSpeed) {
            this.flightState = flightState;
            this.distanceToHome = distanceToHome;
            this.verticalSpeed = verticalSpeed;
        }
    }

    /**
     * Common supertype of the four press events; with EventBus's default event inheritance, a
     * subscriber to this type receives every press.
     */
    public static class ButtonPressEvent {
    }

    public static class Button1ShortPressEvent extends ButtonPressEvent {
    }

    public static class Button1LongPressEvent extends ButtonPressEvent {
    }

    public static class Button2ShortPressEvent extends ButtonPressEvent {
    }

    public static class Button2LongPressEvent extends ButtonPressEvent {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; EventBus throws if the same subscriber is
        // registered twice, so the two calls must alternate.
        EventBus.getDefault().register(this);
        pollingThread = new Thread(new StatusPollingTask(this));
        pollingThread.start();
        // With no product connected yet, watching waits for the next StatusChangedEvent.
        if (Application.isProductConnected()) {
            watchProduct(Application.getCurrentProduct());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        pollingThread.interrupt();
    }

    /**
     * Delivered on the main thread. Every status change that finds a product connected runs
     * watchProduct again, creating fresh callback objects for each component.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Application.StatusChangedEvent event) {
        if (Application.isProductConnected()) {
            watchProduct(Application.getCurrentProduct());
        }
    }

    /**
     * Hands each status callback to the component that reports it; a component the product lacks
     * is skipped.
     */
    private void watchProduct(DJIBaseProduct product) {
        product.setUpdateDiagnosticsListCallback(new DiagnosticsCallback(this));
        DJICamera camera = product.getCamera();
        if (camera != null) {
            camera.setDJICameraUpdatedSystemStateCallback(new SystemStateCallback(this));
            camera.setDJIUpdateCameraSDCardStateCallBack(new SdCardStateCallback(this));
            camera.setDJICameraUpdatedCurrentExposureValuesCallback(new ExposureCallback(this));
            camera.setDJICameraGeneratedNewMediaFileCallback(new NewMediaCallback(this));
        }
        DJIBattery battery = product.getBattery();
        if (battery != null) {
            battery.setBatteryStateUpdateCallback(new BatteryStateCallback(this));
            // These getters answer once, later, through their callback objects rather than by
            // returning a value.
            battery.getFirmwareVersion(new BatteryVersionCallback(this));
            battery.getSerialNumber(new BatterySerialCallback(this));
        }
        DJIGimbal gimbal = product.getGimbal();
        if (gimbal != null) {
            gimbal.setGimbalStateUpdateCallback(new GimbalStateCallback(this));
        }
        DJIAirLink airLink = product.getAirLink();
        // The Lightbridge, auxiliary and Wi-Fi links are each looked up on their own, and any of
        // them may be absent.
        if (airLink != null && airLink.getLBAirLink() != null) {
            airLink.getLBAirLink().setDJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback(new LightbridgeSignalCallback(this));
            airLink.getLBAirLink().setLBAirLinkUpdatedRemoteControllerSignalInformationCallback(new RcSignalCallback(this));
            airLink.getLBAirLink().getChannel(new LightbridgeChannelCallback(this));
        }
        if (airLink != null && airLink.getAuxLink() != null) {
            airLink.getAuxLink().setAuxLinkUpdatedRemoteControllerSignalInformationCallback(new AuxLinkSignalCallback(this));
        }
        if (airLink != null && airLink.getWiFiLink() != null) {
            airLink.getWiFiLink().getWiFiSSID(new AircraftNameCallback(this));
        }
        // Flight controller and remote controller are reached only through an aircraft; any other
        // product stops after its camera, battery, gimbal and link callbacks.
        if (!(product instanceof DJIAircraft)) {
            return;
        }
        DJIFlightController flightController = ((DJIAircraft) product).getFlightController();
        if (flightController != null) {
            flightController.setUpdateSystemStateCallback(new FlightStateCallback(this));
            flightController.getGoHomeBatteryThreshold(new GoHomeBatteryThresholdCallback(this));
            flightController.getLandImmediatelyBatteryThreshold(new LandBatteryThresholdCallback(this));
            flightController.getSerialNumber(new FlightControllerSerialCallback(this));
            DJIIntelligentFlightAssistant assistant = flightController.getIntelligentFlightAssistant();
            if (assistant != null) {
                assistant.setVisionDetectionStateUpdatedCallback(new VisionDetectionCallback(this));
            }
        }
        DJIRemoteController remoteController = ((DJIAircraft) product).getRemoteController();
        if (remoteController != null) {
            remoteController.getSerialNumber(new RemoteSerialCallback(this));
            // Every hardware state report goes through handleButtons, which acts only on changes
            // of the two custom buttons.
            remoteController.setHardwareStateUpdateCallback(new DJIRemoteController.RCHardwareStateUpdateCallback() {
                @Override
                public void onHardwareStateUpdate(DJIRemoteController rc, DJIRemoteController.DJIRCHardwareState state) {
                    handleButtons(state);
                }
            });
        }
    }

    /**
     * A press is reported when the button comes up, as long or short by how long it was held.
     */
    void handleButtons(DJIRemoteController.DJIRCHardwareState state) {
        // Each button runs an edge detector: the first down report records the time, later down
        // reports leave it alone, and the first up report posts one event and clears it. Example:
        // down at 5000 ms and up at 6200 ms gives 1200, at least 1000, so a long press; up at 5800
        // gives 800, a short press; exactly 1000 counts as long.
        long now = SystemClock.uptimeMillis();
        if (state.customButton1.buttonDown && button1DownAt == 0) {
            button1DownAt = now;
        } else if (!state.customButton1.buttonDown && button1DownAt != 0) {
            EventBus.getDefault().post(now - button1DownAt >= LONG_PRESS_MILLIS ? new Button1LongPressEvent() : new Button1ShortPressEvent());
            button1DownAt = 0;
        }
        if (state.customButton2.buttonDown && button2DownAt == 0) {
            button2DownAt = now;
        } else if (!state.customButton2.buttonDown && button2DownAt != 0) {
            EventBus.getDefault().post(now - button2DownAt >= LONG_PRESS_MILLIS ? new Button2LongPressEvent() : new Button2ShortPressEvent());
            button2DownAt = 0;
        }
    }

    void handleBatteryState(DJIBattery.DJIBatteryState batteryState) {
        EventBus.getDefault().post(new BatteryStateEvent(batteryState));
    }

    void handleFlightState(DJIFlightControllerDataType.DJIFlightControllerCurrentState flightState) {
        // Location.distanceBetween writes the distance in meters to element 0; a one-element array
        // asks for nothing more.
        float[] distance = new float[1];
        Location.distanceBetween(flightState.getAircraftLocation().getLatitude(), flightState.getAircraftLocation().getLongitude(),
                flightState.getHomeLocation().getLatitude(), flightState.getHomeLocation().getLongitude(), distance);
        EventBus.getDefault().post(new FlightStateEvent(flightState, distance[0], flightState.getVelocityZ()));
    }

    /**
     * The SDK object itself is posted, so subscribers listen for DJIGimbalState directly.
     */
    void handleGimbalState(DJIGimbal.DJIGimbalState state) {
        gimbalState = state;
        EventBus.getDefault().post(state);
    }

    void handleCameraState(DJICamera.CameraSystemState state) {
        cameraSystemState = state;
        EventBus.getDefault().post(state);
    }

    /**
     * Posted as the SDK type itself, with nothing kept in a static field.
     */
    void handleExposure(DJICamera.DJICameraExposureParameters exposureParameters) {
        EventBus.getDefault().post(exposureParameters);
    }

    void handleSdCardState(DJICamera.CameraSDCardState sdCardState) {
        EventBus.getDefault().post(sdCardState);
    }

    void handleVisionDetection(DJIIntelligentFlightAssistant.DJIVisionDetectionState visionDetectionState) {
        EventBus.getDefault().post(visionDetectionState);
    }

    /**
     * Reports the strongest signal of the list, as the remote controller's or the video link's.
     */
    void handleSignal(ArrayList<DJISignalInformation> signalInformationList, boolean remoteController) {
        // Starts at 0, so an empty list reports 0% and nothing below 0 is shown. Example: signals
        // of 40 and 75 post RC signal: 75% when remoteController is true.
        int percent = 0;
        for (DJISignalInformation signal : signalInformationList) {
            percent = Math.max(percent, signal.getPercent());
        }
        EventBus.getDefault().post(new StatusMessageEvent((remoteController ? "RC signal: " : "Video signal: ") + percent + "%"));
    }

    void handleDiagnostics(List<DJIDiagnostics> diagnostics) {
        // One StatusMessageEvent per diagnostic, in list order; an empty list posts nothing.
        for (DJIDiagnostics diagnosis : diagnostics) {
            EventBus.getDefault().post(new StatusMessageEvent(diagnosis.getReason()));
        }
    }
}
