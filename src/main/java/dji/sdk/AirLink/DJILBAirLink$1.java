package dji.sdk.AirLink;

import dji.midware.media.DJIVideoDataRecver;

class DJILBAirLink$1 implements DJIVideoDataRecver.VideoDataListener {
    DJILBAirLink$1() {
    }

    @Override
    public void onVideoRecv(byte[] rawData, int dataSize) {
        try {
            // Null or empty frames are dropped. Exceptions thrown by the user callback are
            // swallowed so they never reach the video receiver.
            if (DJILBAirLink.mOnVideoReceivedCallback != null && rawData != null && dataSize > 0) {
                DJILBAirLink.mOnVideoReceivedCallback.onResult(rawData, dataSize);
            }
        } catch (Exception e) {
        }
    }
}
