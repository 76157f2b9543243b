/*
 * Forwards each raw video buffer from DJIVideoDataRecver to the static callback stored on
 * DJILBAirLink, skipping null or empty buffers and discarding any exception the callback throws.
 */
package dji.sdk.AirLink;

import dji.midware.media.DJIVideoDataRecver;

class RawVideoForwarder implements DJIVideoDataRecver.VideoDataListener {
    RawVideoForwarder() {
    }

    @Override
    public void onVideoRecv(byte[] rawData, int dataSize) {
        try {
            if (DJILBAirLink.mOnVideoReceivedCallback != null && rawData != null && dataSize > 0) {
                DJILBAirLink.mOnVideoReceivedCallback.onResult(rawData, dataSize);
            }
        } catch (Exception e) {
        }
    }
}
