// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.natives;

import dji.midware.media.DJIVideoDecoder;

/** The native video path: hands the bytes it is given to the decoder that was made last. */
public class FPVController {
    private static DJIVideoDecoder decoder;

    public static void setDecoder(DJIVideoDecoder videoDecoder) {
        decoder = videoDecoder;
    }

    public static void removeDecoder(DJIVideoDecoder videoDecoder) {
        if (decoder == videoDecoder) {
            decoder = null;
        }
    }

    public static void native_transferVideoData(byte[] data, int size) {
        DJIVideoDecoder current = decoder;
        if (current != null) {
            current.decode(data, size);
        }
    }
}
