package com.norrolin.ppclinkads.sample.android.delegate;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;

/**
 * Callbacks for a Facebook native ad: loaded, failed to load, clicked.
 */
public interface INativeAd {
    void onLoadedNativeAdFacebook(NativeAd nativeAd, Ad ad);

    void onLoadedFailNativeFacebook();

    void onClickFacebookNativeAd();
}
