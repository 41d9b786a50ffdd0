package com.norrolin.ppclinkads.sample.android.delegate;

import com.mopub.nativeads.NativeAd;

/**
 * Callbacks for a MoPub native ad: loaded, failed to load, clicked.
 */
public interface INativeAdMopub {
    void onLoadedMopubNativeAd(NativeAd nativeAd);

    void onLoadFailMopubNativeAd();

    void onClickMopubNativeAd();
}
