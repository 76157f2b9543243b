// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.media;

import android.content.Context;
import android.view.Surface;

import dji.midware.media.render.manager.RenderManager;
import dji.midware.natives.FPVController;

/**
 * The video decoder. The stand-in decodes nothing: the bytes FPVController.native_transferVideoData
 * hands it go on as they are to its listener and to its render manager (its surface), the
 * latter only while an output surface has not been detached with setSurface(null).
 */
public class DJIVideoDecoder {

    public interface DJIRecvDataCallBack {
        void onResult(byte[] data, int size);
    }

    private RenderManager renderManager;
    private DJIRecvDataCallBack recvDataCallBack;
    private boolean surfaceAttached = true;

    public DJIVideoDecoder(Context context, boolean isLiveStream, RenderManager renderManager) {
        this.renderManager = renderManager;
        FPVController.setDecoder(this);
    }

    public void setRecvDataCallBack(DJIRecvDataCallBack callBack) {
        this.recvDataCallBack = callBack;
    }

    public void setSurface(Surface surface) {
        this.surfaceAttached = surface != null;
    }

    public void decode(byte[] data, int size) {
        if (this.recvDataCallBack != null) {
            this.recvDataCallBack.onResult(data, size);
        }
        if (this.surfaceAttached && this.renderManager != null) {
            this.renderManager.renderFrame(data, size);
        }
    }

    public void release() {
        FPVController.removeDecoder(this);
        this.renderManager = null;
    }
}
