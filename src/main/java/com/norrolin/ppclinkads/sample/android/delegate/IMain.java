package com.norrolin.ppclinkads.sample.android.delegate;

/**
 * Callbacks from the menu and the banner: a banner click, the four interstitial buttons, the
 * native MoPub row and the remove-ads row.
 */
public interface IMain {
    void onClickBannerAd();

    void onClickForceShowInterstitialAll();

    void onClickForceShowInterstitialImageOnly();

    void onClickForceShowInterstitialVideoOnly();

    void onClickShowInterstitialConstaintServer();

    void onClickNativeMopubAd();

    void onClickRemoveAds();
}
