package com.norrolin.ppclinkads.sample.android.delegate;

/**
 * Callbacks for one banner request: loaded, failed to load, clicked.
 */
public interface IListenerBannerAds {
    void onAdLoaded();

    void onAdFailedToLoad();

    void onAdClicked();
}
