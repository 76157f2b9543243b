package dji.sdk.AirLink;

import dji.sdk.base.DJIBaseComponent;

/**
 * The product's air link: whichever of the Lightbridge, Wi-Fi and auxiliary links the product has.
 * A link the product lacks is null.
 */
public class DJIAirLink extends DJIBaseComponent {
    private final DJIWiFiLink mWiFiLink;
    private final DJILBAirLink mLBAirLink;
    private final DJIAuxLink mAuxLink;

    public DJIAirLink(boolean isLBAirLinkSupported, boolean isWiFiLinkSupported, boolean isAuxLinkSupported,
            DJIWiFiLink wiFiLink, DJILBAirLink lbAirLink, DJIAuxLink auxLink) {
        this.mWiFiLink = wiFiLink;
        this.mLBAirLink = lbAirLink;
        this.mAuxLink = auxLink;
    }

    /**
     * Each getter returns the link given to the constructor, or null when the product has none.
     */
    public DJILBAirLink getLBAirLink() {
        return this.mLBAirLink;
    }

    public DJIWiFiLink getWiFiLink() {
        return this.mWiFiLink;
    }

    public DJIAuxLink getAuxLink() {
        return this.mAuxLink;
    }
}
