package com.norrolin.ppclinkads.sample.android.delegate;

import android.view.View;

/**
 * Callbacks for mediation ad events; boolean flags report a failure or the new connectivity state.
 */
public interface IMediationAdHelper {
    void setupNativeAdmobAds(boolean hasError);

    void setupNativeFBAds(boolean hasError);

    void setupNativeMopubAds(boolean hasError);

    void loadNativeAdMopub();

    void loadNativeAdFacebook();

    void loadNativeAdAdmob();

    void onNetworkChange(boolean isConnected);

    void onBannerAdLoaded(View adView);

    void onGetBannerError();

    void onCompleteClickFullAds(boolean hasError);
}
