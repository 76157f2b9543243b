/*
 * Keeps the last firmware version string reported for the camera, flight controller, remote
 * controller, battery and gimbal, and fetches each one from the device when needed. The singleton
 * registers with EventBus when it is created. Its three background-thread handlers react to
 * camera, connection and flight-controller push events by issuing a DataCommonGetVersion request
 * for any component whose known flag is false. Each request carries a VersionResponseCallback,
 * which writes the result straight into this object's package-private fields and sets the flag, so
 * no further requests go out for that component. Connection-loss events clear flags, so the next
 * event after a reconnect asks again.
 */
package dji.internal;

import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.CameraDataEvent;
import dji.midware.data.manager.P3.DataEvent;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import de.greenrobot.event.EventBus;

public class FirmwareVersionTracker {
    private static final boolean DEBUG = false;
    private static FirmwareVersionTracker instance;
    /**
     * VersionResponseCallback writes these flags and strings on success; a version getter returns
     * null until its component's first successful reply.
     */
    boolean cameraVersionKnown;
    String cameraVersion;
    boolean flycVersionKnown;
    String flycVersion;
    boolean rcVersionKnown;
    String rcVersion;
    boolean batteryVersionKnown;
    String batteryVersion;
    boolean gimbalVersionKnown;
    String gimbalVersion;

    /**
     * Each call builds a new request, so two events that arrive before a reply each send their own
     * request.
     */
    void requestVersion(DeviceType deviceType) {
        DataCommonGetVersion dataCommonGetVersion = new DataCommonGetVersion();
        dataCommonGetVersion.setDeviceType(deviceType);
        dataCommonGetVersion.start(new VersionResponseCallback(this, dataCommonGetVersion, deviceType));
    }

    private FirmwareVersionTracker() {
        // Because registration happens here, the handlers receive events only after getInstance
        // has been called once.
        EventBus.getDefault().register(this);
    }

    private void log(String message) {
    }

    /**
     * Only the flight controller, remote controller and camera flags are cleared. Battery and
     * gimbal stay known after a connection loss, so their versions are not fetched again.
     */
    private void resetFlags() {
        this.flycVersionKnown = false;
        this.rcVersionKnown = false;
        this.cameraVersionKnown = false;
    }

    public static synchronized FirmwareVersionTracker getInstance() {
        synchronized (FirmwareVersionTracker.class) {
            if (instance == null) {
                instance = new FirmwareVersionTracker();
            }
            return instance;
        }
    }

    public String getFlycVersion() {
        return this.flycVersion;
    }

    public String getRcVersion() {
        return this.rcVersion;
    }

    public String getCameraVersion() {
        return this.cameraVersion;
    }

    public String getBatteryVersion() {
        return this.batteryVersion;
    }

    public String getGimbalVersion() {
        return this.gimbalVersion;
    }

    /**
     * Runs on an EventBus background thread. While the camera version is unknown, any camera event
     * other than ConnectLose triggers a request.
     */
    public void onEventBackgroundThread(CameraDataEvent event) {
        log("Receive camera data event : " + event.name());
        if (event == CameraDataEvent.ConnectLose) {
            this.cameraVersionKnown = false;
        } else if (!this.cameraVersionKnown) {
            requestVersion(DeviceType.CAMERA);
        }
    }

    public void onEventBackgroundThread(DataEvent event) {
        log("Receive data event : " + event.name());
        if (event == DataEvent.ConnectLose) {
            resetFlags();
        } else if (!this.rcVersionKnown) {
            requestVersion(DeviceType.RC);
        }
    }

    /**
     * Reads the push-lost state from the shared DataOsdGetPushCommon instance, not from the event
     * argument. While pushes keep arriving, each unknown component among flight controller,
     * battery and gimbal gets its own request.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon event) {
        log("Receive flight controller data event.");
        if (DataOsdGetPushCommon.getInstance().isPushLosed()) {
            this.flycVersionKnown = false;
            return;
        }
        if (!this.flycVersionKnown) {
            requestVersion(DeviceType.FLYC);
        }
        if (!this.batteryVersionKnown) {
            requestVersion(DeviceType.BATTERY);
        }
        if (!this.gimbalVersionKnown) {
            requestVersion(DeviceType.GIMBAL);
        }
    }
}
