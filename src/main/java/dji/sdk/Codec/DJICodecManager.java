/*
 * Wires a render manager bound to a SurfaceTexture into a video decoder, and passes raw video
 * bytes to the native layer. Callers detach the surface and release the decoder in two separate
 * steps: cleanSurface, then destroyCodec.
 */
package dji.sdk.Codec;

import android.content.Context;
import android.graphics.SurfaceTexture;

import dji.midware.media.DJIVideoDecoder;
import dji.midware.media.render.manager.RenderManager;
import dji.midware.media.render.RenderManagerFactory;
import dji.midware.natives.FPVController;

public class DJICodecManager {
    private static final String TAG = "DJICodecManager";
    private RenderManager mRenderManager = null;
    private DJIVideoDecoder mVideoDecoder = null;

    public DJICodecManager(Context context, SurfaceTexture surfaceTexture, int width, int height) {
        // The render manager is chosen from the runtime class of the given Context and gets the
        // surface before the decoder is built around it.
        this.mRenderManager = RenderManagerFactory.create(context.getClass());
        this.mRenderManager.attachSurface(surfaceTexture, width, height);
        this.mVideoDecoder = new DJIVideoDecoder(context, false, this.mRenderManager);
        this.mVideoDecoder.setRecvDataCallBack(null);
    }

    public void sendDataToDecoder(byte[] videoBuffer, int size) {
        // A null buffer or a size of zero or less is dropped silently; size is passed on as given,
        // so it must not exceed the buffer's length.
        if (videoBuffer != null && size > 0) {
            FPVController.native_transferVideoData(videoBuffer, size);
        }
    }

    /**
     * Nulling mRenderManager makes a repeated call a no-op; the decoder itself stays alive until
     * destroyCodec.
     */
    public void cleanSurface() {
        if (this.mVideoDecoder != null) {
            this.mVideoDecoder.setSurface(null);
        }
        if (this.mRenderManager != null) {
            this.mRenderManager.release();
            this.mRenderManager = null;
        }
    }

    public void destroyCodec() {
        // The null check and reset make a second destroyCodec call do nothing.
        if (this.mVideoDecoder != null) {
            this.mVideoDecoder.release();
            this.mVideoDecoder = null;
        }
    }
}
