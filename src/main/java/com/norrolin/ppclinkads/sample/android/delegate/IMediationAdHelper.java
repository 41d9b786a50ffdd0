package com.norrolin.ppclinkads.sample.android.delegate;

import android.view.View;

/**
 * Callbacks for mediation ad events; boolean flags carry the remove-ads mode, the new connectivity
 * state or whether a bonus was earned.
 */
public interface IMediationAdHelper {
    void setupNativeAdmobAds(boolean isRemoveNative);

    void setupNativeFBAds(boolean isRemoveNative);

    void setupNativeMopubAds(boolean isRemoveNative);

    void loadNativeAdMopub();

    void loadNativeAdFacebook();

    void loadNativeAdAdmob();

    void onNetworkChange(boolean isConnected);

    void onBannerAdLoaded(View adView);

    void onGetBannerError();

    void onCompleteClickFullAds(boolean isQualifiedBonus);
}
