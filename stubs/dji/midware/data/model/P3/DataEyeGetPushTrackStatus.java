// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * ActiveTrack state pushed by the vision system: the tracking rectangle (centre and size in 0..1 of
 * the view), its mode, whether the target is a person, and the exception. A test sets the values
 * and posts it.
 */
public class DataEyeGetPushTrackStatus {
    private static final DataEyeGetPushTrackStatus instance = new DataEyeGetPushTrackStatus();
    private TrackMode rectMode = TrackMode.LOST;
    private TrackException exception = TrackException.NONE;
    private float centerX;
    private float centerY;
    private float width;
    private float height;
    private boolean humanTarget;

    public static DataEyeGetPushTrackStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public TrackMode getRectMode() { return rectMode; }
    public void setRectMode(TrackMode rectMode) { this.rectMode = rectMode; }
    public TrackException getException() { return exception; }
    public void setException(TrackException exception) { this.exception = exception; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setRect(float centerX, float centerY, float width, float height) {
        this.centerX = centerX; this.centerY = centerY; this.width = width; this.height = height;
    }
    public boolean isHumanTarget() { return humanTarget; }
    public void setHumanTarget(boolean humanTarget) { this.humanTarget = humanTarget; }

    public enum TrackMode { LOST, NORMAL, WEAK, DETECT_AFTER_LOST, TRACKING, CONFIRM }

    /** 0 none; 10 and 11 halted by the app; -11 to -17 the target cannot be followed. */
    public enum TrackException {
        NONE(0), APP_HALT(10), APP_STOP(11), TOO_CLOSE(-11), TOO_HIGH(-12), OBSTACLE(-13), GIMBAL_LIMIT(-14),
        TOO_FAR(-15), TARGET_LOW(-16), RC_HALT(-17);
        private final int value;
        TrackException(int value) { this.value = value; }
        public int value() { return value; }
    }
}
