/*
 * Renders the stereo goggle picture on the GL thread. onSurfaceCreated compiles the two programs,
 * makes the video and HUD textures, wraps the video texture in a SurfaceTexture and tells the
 * view, which then creates the decoder that writes into it. Each decoded frame raises
 * frameAvailable, and the HUD text setters raise hudChanged from any thread. onDrawFrame consumes
 * both flags, latching the new frame and redrawing the HUD bitmap, then draws the video and
 * optional HUD into the left and right halves. The volatile fields carry state between those
 * threads.
 */
package com.torletro.VRDrone.goggleMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera's live video once for each eye, side by side, with the heads-up display text
 * over each half. The HUD state is kept in plain fields so it can be read without GL.
 */
public class VRRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Passes each vertex's clip-space position and texture coordinate through unchanged; both
     * fragment shaders share it.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position; attribute vec2 coord; varying vec2 texCoord;"
            + "void main() { gl_Position = position; texCoord = coord; }";
    /**
     * The external OES sampler is needed to read a SurfaceTexture's image; the HUD shader reads an
     * ordinary 2D texture instead.
     */
    private static final String VIDEO_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 texCoord; uniform samplerExternalOES texture;"
            + "void main() { gl_FragColor = texture2D(texture, texCoord); }";
    private static final String HUD_SHADER = "precision mediump float; varying vec2 texCoord; uniform sampler2D texture;"
            + "void main() { gl_FragColor = texture2D(texture, texCoord); }";
    /**
     * Four vertices as x, y, u, v for a full-screen triangle strip. v runs opposite to y, so
     * (-1,-1) samples (0,1) and (1,1) samples (1,0), turning top-down image rows upright.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final VRGLSurfaceView view;
    /**
     * A direct buffer in native byte order, as GL needs for a client-side vertex array: 16 floats
     * at 4 bytes make 64 bytes.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    /**
     * Written by setters on other threads and read on the GL thread, hence volatile.
     */
    private volatile String batteryText = "";
    private volatile String flightText = "";
    private volatile boolean hudEnabled = true;
    private volatile boolean headTrackingEnabled = true;
    /**
     * Starts true so the first frame uploads a HUD texture before drawing it.
     */
    private volatile boolean hudChanged = true;
    private volatile boolean frameAvailable;
    private SurfaceTexture surfaceTexture;
    private int videoProgram;
    private int hudProgram;
    private int videoTexture;
    private int hudTexture;
    private int width;
    private int height;

    VRRenderer(VRGLSurfaceView view) {
        this.view = view;
    }

    public void setBatteryText(String text) {
        batteryText = text;
        hudChanged = true;
    }

    public void setFlightText(String text) {
        flightText = text;
        hudChanged = true;
    }

    /**
     * Changes only whether the HUD is drawn, so no re-upload is requested.
     */
    public void setHudEnabled(boolean enabled) {
        hudEnabled = enabled;
    }

    /**
     * Read by the view on each rotation reading to decide whether to turn the gimbal.
     */
    public void setHeadTrackingEnabled(boolean enabled) {
        headTrackingEnabled = enabled;
    }

    public String getBatteryText() {
        return batteryText;
    }

    public String getFlightText() {
        return flightText;
    }

    public boolean isHudEnabled() {
        return hudEnabled;
    }

    public boolean isHeadTrackingEnabled() {
        return headTrackingEnabled;
    }

    /**
     * Null until onSurfaceCreated has run.
     */
    SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        videoProgram = program(VIDEO_SHADER);
        hudProgram = program(HUD_SHADER);
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        videoTexture = textures[0];
        hudTexture = textures[1];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hudTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // The SurfaceTexture streams into videoTexture, and this renderer is its frame listener.
        surfaceTexture = new SurfaceTexture(videoTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // Must follow the SurfaceTexture's creation, because the view hands it to the decoder.
        view.onVideoSurfaceReady();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        // The HUD bitmap is sized from width and height, so a size change forces a redraw.
        hudChanged = true;
        view.onVideoSurfaceReady();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (frameAvailable) {
            // Cleared before updateTexImage, so a frame arriving during the call is latched on the
            // next draw.
            frameAvailable = false;
            surfaceTexture.updateTexImage();
        }
        if (hudChanged) {
            // Cleared before uploading, so text set during the upload triggers another upload on
            // the next frame.
            hudChanged = false;
            uploadHud();
        }
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The same picture goes to both eyes: the left half of the screen, then the right half.
        for (int eye = 0; eye < 2; eye++) {
            // Each eye gets half the width. Example: width 1920 gives viewports at x 0 and 960,
            // each 960 wide; with an odd width such as 1081 both are 540 wide and the last column
            // stays clear.
            GLES20.glViewport(eye * width / 2, 0, width / 2, height);
            drawQuad(videoProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTexture);
            if (hudEnabled) {
                drawQuad(hudProgram, GLES20.GL_TEXTURE_2D, hudTexture);
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        frameAvailable = true;
    }

    private void uploadHud() {
        // Half the width, matching one eye's viewport; Math.max keeps each side at least 1, since
        // createBitmap rejects 0, as width would be before onSurfaceChanged.
        Bitmap hud = Bitmap.createBitmap(Math.max(1, width / 2), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(hud);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        // One twentieth of the height but at least 12; height 1080 gives 54.
        paint.setTextSize(Math.max(12, height / 20f));
        // Battery text sits near the top left with its baseline two text sizes down; flight text
        // sits two text sizes above the bottom.
        canvas.drawText(batteryText, paint.getTextSize(), paint.getTextSize() * 2, paint);
        canvas.drawText(flightText, paint.getTextSize(), height - paint.getTextSize() * 2, paint);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, hudTexture);
        // texImage2D copies the pixels into the texture, so the bitmap can be recycled straight
        // after.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, hud, 0);
        hud.recycle();
    }

    private void drawQuad(int program, int target, int texture) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        int position = GLES20.glGetAttribLocation(program, "position");
        int coord = GLES20.glGetAttribLocation(program, "coord");
        quad.position(0);
        // Stride 16 bytes spans one x, y, u, v vertex; position reads from float 0 and coord from
        // float 2.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Each program links the shared vertex shader with one fragment shader.
     */
    private static int program(String fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
