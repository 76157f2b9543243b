// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Vision system state pushed by the aircraft: which vision mission controls the aircraft, why one
 * stopped, the tracking exception and which way TapFly detours. A test sets the values and posts it.
 */
public class DataEyeGetPushException {
    private static final DataEyeGetPushException instance = new DataEyeGetPushException();
    private AircraftVisionStatus visionStatus = AircraftVisionStatus.NONE;
    private boolean userQuickPullPitch;
    private boolean userTapStop;
    private boolean rcNotInFMode;
    private DataEyeGetPushTrackStatus.TrackException trackStatus = DataEyeGetPushTrackStatus.TrackException.NONE;
    private boolean detourLeft;
    private boolean detourRight;
    private boolean detourUp;

    public static DataEyeGetPushException getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public AircraftVisionStatus getVisionStatus() { return visionStatus; }
    public void setVisionStatus(AircraftVisionStatus visionStatus) { this.visionStatus = visionStatus; }
    public boolean isUserQuickPullPitch() { return userQuickPullPitch; }
    public void setUserQuickPullPitch(boolean userQuickPullPitch) { this.userQuickPullPitch = userQuickPullPitch; }
    public boolean isUserTapStop() { return userTapStop; }
    public void setUserTapStop(boolean userTapStop) { this.userTapStop = userTapStop; }
    public boolean rcNotInFMode() { return rcNotInFMode; }
    public void setRcNotInFMode(boolean rcNotInFMode) { this.rcNotInFMode = rcNotInFMode; }
    public DataEyeGetPushTrackStatus.TrackException getTrackStatus() { return trackStatus; }
    public void setTrackStatus(DataEyeGetPushTrackStatus.TrackException trackStatus) { this.trackStatus = trackStatus; }
    public boolean detourLeft() { return detourLeft; }
    public void setDetourLeft(boolean detourLeft) { this.detourLeft = detourLeft; }
    public boolean detourRight() { return detourRight; }
    public void setDetourRight(boolean detourRight) { this.detourRight = detourRight; }
    public boolean detourUp() { return detourUp; }
    public void setDetourUp(boolean detourUp) { this.detourUp = detourUp; }

    public enum AircraftVisionStatus { NONE, POINTING_CONTROL, TRACKING_CONTROL }
}
