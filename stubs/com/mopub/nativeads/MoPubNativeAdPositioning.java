// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

/**
 * Where MoPubAdAdapter puts ad rows.
 */
public class MoPubNativeAdPositioning {

    /**
     * Positions set by the ad server for the ad unit.
     */
    public static class MoPubServerPositioning {
        MoPubServerPositioning() {
        }
    }

    public static MoPubServerPositioning serverPositioning() {
        return new MoPubServerPositioning();
    }
}
