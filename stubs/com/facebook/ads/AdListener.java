// Stand-in for the Facebook Audience Network (com.facebook.ads): no server is reached, every
// request answers at once.
package com.facebook.ads;

/**
 * Receives the events of an ad: loaded, failed, clicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
