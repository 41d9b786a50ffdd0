// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

/**
 * Told when MoPubAdAdapter inserts or removes an ad row. The stand-in adapter inserts none.
 */
public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
