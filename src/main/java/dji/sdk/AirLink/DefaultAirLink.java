package dji.sdk.AirLink;

/**
 * Lightbridge air link of the aircraft before Lightbridge 2 (P3 Advanced/Professional, P4,
 * Inspire, M100): channel, data rate and FPV bandwidth as on LBAirLinkController, but no
 * secondary video output, OSD or dual encoding, which are refused as unsupported.
 */
public class DefaultAirLink extends LBAirLinkController {
    public boolean isLightbridge2() {
        return false;
    }

    /**
     * False makes every secondary output and OSD call fail with COMMON_UNSUPPORTED before anything
     * is sent.
     */
    public boolean isSecondaryVideoOutputSupported() {
        return false;
    }

    public boolean isDualEncodeModeSupported() {
        return false;
    }
}
