package dji.sdk.AirLink;

/**
 * Turns the raw downlink quality of a signal push into a percentage, clamped to 0..100.
 */
final class SignalQualityConverter {
    private SignalQualityConverter() {
    }

    static int convert(int quality) {
        // For example, -5 becomes 0, 130 becomes 100, and 57 stays 57.
        return Math.max(0, Math.min(100, quality));
    }
}
