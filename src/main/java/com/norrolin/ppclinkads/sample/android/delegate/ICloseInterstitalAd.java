/*
 * Callbacks for an interstitial ad that was closed or never shown.
 */
package com.norrolin.ppclinkads.sample.android.delegate;

public interface ICloseInterstitalAd {
    void onCloseInterstitialAd();
    void onNotShowInterstitialAd();
}
