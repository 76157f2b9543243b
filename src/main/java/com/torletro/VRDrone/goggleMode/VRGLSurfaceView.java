package com.torletro.VRDrone.goggleMode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.torletro.VRDrone.Application;

import dji.sdk.Camera.DJICamera;
import dji.sdk.Codec.DJICodecManager;
import dji.sdk.Gimbal.DJIGimbal;

/**
 * The goggle view: the camera's live video in stereo, fed through DJICodecManager, with the HUD
 * drawn by its renderer. While head tracking is on, the phone's rotation turns the gimbal.
 */
public class VRGLSurfaceView extends GLSurfaceView implements SensorEventListener {
    public final VRRenderer renderer;
    private boolean enableTouchAdjust;
    private DJICodecManager codecManager;
    private float[] startOrientation;
    /**
     * MIN_VALUE never equals a rounded angle, so the first tracked reading always sends a command.
     */
    private int lastPitch = Integer.MIN_VALUE;
    private int lastYaw = Integer.MIN_VALUE;

    public VRGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new VRRenderer(this);
        // Must come before setRenderer, because GLSurfaceView throws IllegalStateException if it
        // is called afterwards.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
    }

    /**
     * Called once a product is connected: the camera's video goes to the decoder, and the
     * rotation sensor starts driving the gimbal.
     */
    public void initialize() {
        // A connected product is required, because getCurrentProduct is used without a null check.
        DJICamera camera = Application.getCurrentProduct().getCamera();
        if (camera != null) {
            camera.setDJICameraReceivedVideoDataCallback(new DJICamera.CameraReceivedVideoDataCallback() {
                @Override
                public void onResult(byte[] videoBuffer, int size) {
                    // Video that arrives before the GL surface exists is dropped until the decoder
                    // is created.
                    if (codecManager != null) {
                        codecManager.sendDataToDecoder(videoBuffer, size);
                    }
                }
            });
        }
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Unregistering first means that calling initialize again does not register this listener
        // twice.
        sensors.unregisterListener(this);
        sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * The renderer's video surface exists from here on (GL thread), so the decoder can draw into it.
     */
    void onVideoSurfaceReady() {
        // Both onSurfaceCreated and onSurfaceChanged call this; only the first call creates the
        // decoder, sized to the view at that moment.
        if (codecManager == null) {
            codecManager = new DJICodecManager(getContext(), renderer.getSurfaceTexture(), getWidth(), getHeight());
        }
    }

    public boolean getEnableTouchAdjust() {
        return enableTouchAdjust;
    }

    public void setEnableTouchAdjust(boolean enableTouchAdjust) {
        this.enableTouchAdjust = enableTouchAdjust;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] landscape = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // The phone lies on its side in the goggles, looking forward.
        SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X, landscape);
        SensorManager.getOrientation(landscape, orientation);
        // The first reading is taken even with tracking off, and it becomes the zero heading for
        // yaw.
        if (startOrientation == null) {
            startOrientation = orientation;
        }
        if (!renderer.isHeadTrackingEnabled()) {
            return;
        }
        // Looking down raises the phone's pitch, which turns the gimbal down.
        int pitch = -Math.round((float) Math.toDegrees(orientation[1]));
        // The heading difference is not wrapped, so yaw can range from -360 to 360; example: 30°
        // at start and 75° now gives 45.
        int yaw = Math.round((float) Math.toDegrees(orientation[0] - startOrientation[0]));
        // Whole degrees only, so small tremors send no commands.
        if (pitch == lastPitch && yaw == lastYaw) {
            return;
        }
        lastPitch = pitch;
        lastYaw = yaw;
        DJIGimbal gimbal = Application.getCurrentProduct().getGimbal();
        if (gimbal != null) {
            gimbal.rotateGimbalByAngle(DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
                    new DJIGimbal.DJIGimbalAngleRotation(true, pitch, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
                    null,
                    new DJIGimbal.DJIGimbalAngleRotation(true, yaw, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
                    null);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
