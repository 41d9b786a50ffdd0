// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.mobileads;

/**
 * Why a banner or interstitial failed. The stand-in never fails, so nothing reports one today.
 */
public enum MoPubErrorCode {
    NO_FILL
}
