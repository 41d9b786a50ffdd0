// Stand-in for the AdMob ad network (com.google.android.gms.ads): no server is reached, every
// request answers at once.
package com.google.android.gms.ads;

/**
 * Receives the events of a banner, interstitial or native ad view. All methods do nothing by
 * default.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
