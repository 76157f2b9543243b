package dji.sdk.Camera;

import dji.midware.media.DJIVideoDataRecver;

/**
 * Hands each frame of the camera's video stream to the app's callback on the receiving thread.
 */
class VideoDataForwarder implements DJIVideoDataRecver.VideoDataListener {
    final CameraController camera;
    private final DJICamera.CameraReceivedVideoDataCallback callback;

    VideoDataForwarder(CameraController camera, DJICamera.CameraReceivedVideoDataCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onVideoRecv(byte[] rawData, int dataSize) {
        // The buffer and size are passed through unchanged, with no copy or queue, so the
        // callback's work is paid on every frame.
        this.callback.onResult(rawData, dataSize);
    }
}
