// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.component;

import de.greenrobot.event.EventBus;
import dji.midware.data.manager.P3.CameraDataEvent;
import dji.midware.data.manager.P3.DataEvent;

/**
 * Which simulated product is attached. It is one setting, the system property vrdrone.product =
 * PLATFORM[:CAMERA[:GIMBAL]] with PlatformType, CameraType and GimbalType names (e.g. "P3x",
 * "Inspire:X5", "M600:X3:Ronin"; P3x when unset). Nothing is attached (platform None) until
 * connect().
 */
public class DJIComponentManager {
    public enum PlatformType {
        None,
        P3c,
        P3s,
        P3x,
        P3w,
        P4,
        Inspire,
        M100,
        M600,
        OSMO,
        LB2
    }

    public enum CameraType {
        None,
        X3,
        X5,
        X5R,
        TAU336,
        TAU640
    }

    public enum GimbalType {
        None,
        Ronin
    }

    public enum RcType {
        None,
        P3c,
        P3w,
        P3x,
        P4,
        Inspire,
        LB2
    }

    private static final DJIComponentManager instance = new DJIComponentManager();
    private PlatformType platformType = PlatformType.None;
    private CameraType cameraType = CameraType.None;
    private GimbalType gimbalType = GimbalType.None;

    public static DJIComponentManager getInstance() {
        return instance;
    }

    /**
     * Attaches the product the setting names, as the aircraft link would on plugging in, and
     * tells the SDK bus that the link (and the camera, if any) is up. A platform without a camera
     * given carries an X3, except the LB2 link, which has none.
     */
    public void connect() {
        String[] parts = System.getProperty("vrdrone.product", "P3x").split(":");
        this.platformType = PlatformType.valueOf(parts[0]);
        if (parts.length > 1) {
            this.cameraType = CameraType.valueOf(parts[1]);
        } else {
            this.cameraType = this.platformType == PlatformType.LB2 ? CameraType.None : CameraType.X3;
        }
        this.gimbalType = parts.length > 2 ? GimbalType.valueOf(parts[2]) : GimbalType.None;
        EventBus.getDefault().post(DataEvent.ConnectOK);
        if (this.cameraType != CameraType.None) {
            EventBus.getDefault().post(CameraDataEvent.ConnectOK);
        }
    }

    public PlatformType getPlatformType() {
        return this.platformType;
    }

    public CameraType getCameraType() {
        return this.cameraType;
    }

    public GimbalType getGimbalType() {
        return this.gimbalType;
    }

    /** The remote controller that comes with the platform. */
    public RcType getRcType() {
        switch (this.platformType) {
            case P3c:
            case P3s:
                return RcType.P3c;
            case P3w:
                return RcType.P3w;
            case P3x:
                return RcType.P3x;
            case P4:
                return RcType.P4;
            case Inspire:
            case M100:
                return RcType.Inspire;
            case M600:
            case LB2:
                return RcType.LB2;
            default:
                return RcType.None;
        }
    }
}
