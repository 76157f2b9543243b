package dji.sdk.AirLink;

/**
 * Checks a Wi-Fi SSID: 1 to 32 characters, each a letter, a digit, '-' or '_'.
 */
final class SsidValidator {
    private SsidValidator() {
    }

    static boolean isInvalid(String ssid) {
        // matches must fit the whole string, so an empty or 33-character SSID is invalid.
        return ssid == null || !ssid.matches("[A-Za-z0-9_-]{1,32}");
    }
}
