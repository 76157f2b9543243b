package dji.sdk.util;

/** Byte conversions for values the aircraft sends. */
public class BytesUtil {
    /** The low byte of the value, e.g. 0x1ff gives (byte) 0xff, i.e. -1. */
    public static byte getByte(int value) {
        // Higher bits are dropped, so 256 gives 0.
        return (byte) (value & 0xff);
    }
}
