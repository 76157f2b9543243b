package dji.sdk.AirLink;

import dji.sdk.base.DJIBaseComponent;

/**
 * The product's air link: whichever of the Lightbridge, Wi-Fi and auxiliary links the product has.
 * A link the product lacks is null and its isXxxSupported is false.
 */
public class DJIAirLink extends DJIBaseComponent {
    private final boolean mIsLBAirLinkSupported;
    private final boolean mIsWiFiLinkSupported;
    private final boolean mIsAuxLinkSupported;
    private final DJIWiFiLink mWiFiLink;
    private final DJILBAirLink mLBAirLink;
    private final DJIAuxLink mAuxLink;

    public DJIAirLink(boolean isLBAirLinkSupported, boolean isWiFiLinkSupported, boolean isAuxLinkSupported,
            DJIWiFiLink wiFiLink, DJILBAirLink lbAirLink, DJIAuxLink auxLink) {
        this.mIsLBAirLinkSupported = isLBAirLinkSupported;
        this.mIsWiFiLinkSupported = isWiFiLinkSupported;
        this.mIsAuxLinkSupported = isAuxLinkSupported;
        this.mWiFiLink = wiFiLink;
        this.mLBAirLink = lbAirLink;
        this.mAuxLink = auxLink;
    }

    public boolean isLBAirLinkSupported() {
        return this.mIsLBAirLinkSupported;
    }

    public boolean isWiFiLinkSupported() {
        return this.mIsWiFiLinkSupported;
    }

    public boolean isAuxLinkSupported() {
        return this.mIsAuxLinkSupported;
    }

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
