package com.norrolin.ppclinkads.sample.android.delegate;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Callbacks for an AdMob native ad view: loaded (with the view to place), failed, clicked.
 */
public interface INativeAdvanceAdmobAd {
    void onLoadedNativeAdmob(NativeExpressAdView nativeAdView);

    void onLoadFailNativeAdmob();

    void onClickNativeAdmob();
}
