// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.media.render.manager;

import android.graphics.SurfaceTexture;

/**
 * Draws decoded video on the surface it is attached to. The stand-in decodes nothing: it keeps
 * the frames the decoder hands it, which a test reads back (getFrameCount, getLastFrame).
 */
public class RenderManager {
    private SurfaceTexture surface;
    private int frameCount;
    private byte[] lastFrame;

    public void attachSurface(SurfaceTexture surface, int width, int height) {
        this.surface = surface;
    }

    /** One frame for the attached surface; dropped when none is attached. */
    public void renderFrame(byte[] data, int size) {
        if (this.surface != null) {
            this.frameCount++;
            this.lastFrame = java.util.Arrays.copyOf(data, size);
        }
    }

    public void release() {
        this.surface = null;
    }

    public int getFrameCount() { return frameCount; }
    public byte[] getLastFrame() { return lastFrame; }
}
