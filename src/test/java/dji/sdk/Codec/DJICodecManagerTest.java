/*
 * Checks that video data reaching the receiver singleton passes through the camera's video
 * callback into the codec, and stops after cleanSurface. The private render manager is read by
 * reflection so the test can count the frames it got and inspect the last one.
 */
package dji.sdk.Codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;

import java.lang.reflect.Field;

import dji.midware.media.DJIVideoDataRecver;
import dji.midware.media.render.manager.RenderManager;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Simulation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DJICodecManagerTest {

    @Test
    public void cameraVideoReachesTheSurfaceUntilItIsCleaned() throws Exception {
        DJICamera camera = Simulation.connect("P3x").getCamera();
        DJICodecManager codec = new DJICodecManager(RuntimeEnvironment.getApplication(), new SurfaceTexture(0), 1280, 720);
        // As the goggle view does: the camera's video callback feeds the codec.
        camera.setDJICameraReceivedVideoDataCallback((buffer, size) -> codec.sendDataToDecoder(buffer, size));
        // Reflection reaches the private render manager to read its frame count and last frame.
        Field field = DJICodecManager.class.getDeclaredField("mRenderManager");
        field.setAccessible(true);
        RenderManager surface = (RenderManager) field.get(codec);

        byte[] frame = {0, 0, 0, 1, 0x67, 0x42};
        // The length argument limits delivery: 5 passes the first five bytes, and 0 adds no frame,
        // so one frame of five bytes is expected.
        DJIVideoDataRecver.getInstance().onVideoRecv(false, frame, 5);
        DJIVideoDataRecver.getInstance().onVideoRecv(false, frame, 0);
        assertEquals(1, surface.getFrameCount());
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x67}, surface.getLastFrame());

        // After cleanSurface a full six-byte frame no longer reaches the surface; the count stays
        // 1.
        codec.cleanSurface();
        DJIVideoDataRecver.getInstance().onVideoRecv(false, frame, frame.length);
        assertEquals(1, surface.getFrameCount());
        // Destroys the codec and unregisters the callback so later video goes nowhere.
        codec.destroyCodec();
        camera.setDJICameraReceivedVideoDataCallback(null);
    }
}
