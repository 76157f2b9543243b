// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.media;

/**
 * Receives the aircraft's video stream. A test feeds it frames with onVideoRecv, as the link
 * would; each frame goes to the listener of its stream: the camera's main stream, or the
 * Lightbridge's secondary output, which is handed on only while raw video data is wanted.
 */
public class DJIVideoDataRecver {
    private static final DJIVideoDataRecver instance = new DJIVideoDataRecver();

    public interface VideoDataListener {
        void onVideoRecv(byte[] rawData, int dataSize);
    }

    private VideoDataListener mainListener;
    private VideoDataListener secondaryListener;
    private boolean needRawVideoData;

    public static DJIVideoDataRecver getInstance() {
        return instance;
    }

    public void setNeedRawVideoData(boolean needRawVideoData) {
        this.needRawVideoData = needRawVideoData;
    }

    /** secondary: the listener of the Lightbridge's secondary output (true) or of the main stream. */
    public void setVideoDataListener(boolean secondary, VideoDataListener listener) {
        if (secondary) {
            this.secondaryListener = listener;
        } else {
            this.mainListener = listener;
        }
    }

    public void onVideoRecv(boolean secondary, byte[] rawData, int dataSize) {
        VideoDataListener listener = secondary ? (this.needRawVideoData ? this.secondaryListener : null) : this.mainListener;
        if (listener != null) {
            listener.onVideoRecv(rawData, dataSize);
        }
    }
}
