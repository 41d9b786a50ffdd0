/*
 * Wraps MoPub in a lazily created singleton: configure stores the activity and, with a connection,
 * destroys any earlier interstitials, builds and loads new image and video interstitials, and
 * prepares one banner. Both interstitial listeners extend InterstitialListener, which logs loads
 * and failures, and each adds a dismissal handler that tells the stored close delegate and loads
 * the next ad. The video handler also records the bonus through MediationAdHelper and fires the
 * one-shot listener given to setOnWatchedAdsListener. Show methods report onNotShowInterstitialAd
 * when the ad is not ready or show returns false, and onDestroy releases everything until
 * configure runs again.
 */
package com.norrolin.ppclinkads.sample.android.MoPub;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.IListenerBannerAds;
import com.norrolin.ppclinkads.sample.android.delegate.OnWatchedAdsListener;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.Utils;

/**
 * Singleton wrapper for MoPub: one banner view and two interstitials (image and video). A
 * dismissed interstitial is loaded again for the next show.
 */
public class MoPubHelper {
    /**
     * Created on the first getInstance call, with no locking.
     */
    public static MoPubHelper instance;
    private String LOG = MoPubHelper.class.getSimpleName();
    /**
     * The activity from the last configure call; prepareBanner builds nothing while it is null.
     */
    private Activity controller;

    private MoPubView bannerView;
    /**
     * Replaced on each getBannerView call and read when a banner event arrives, so only the latest
     * caller hears events.
     */
    private IListenerBannerAds iListenerBannerAds;

    private MoPubInterstitial interstitialImage;
    private MoPubInterstitial interstitialVideo;
    /**
     * Set by the matching show method and read on dismissal; a later show call replaces it.
     */
    private ICloseInterstitalAd iCloseInterstitalImageAd;
    private ICloseInterstitalAd iCloseInterstitalVideoAd;
    // One-shot callback for the next video, cleared after it ends
    private OnWatchedAdsListener onWatchedAdsListener = null;

    public static MoPubHelper getInstance() {
        if (instance == null) {
            instance = new MoPubHelper();
        }
        return instance;
    }

    /**
     * Loads both interstitials and prepares the banner. Without a connection nothing is set up.
     */
    public void configure(Activity activity) {
        // A banner made for an earlier activity is dropped; a new one is made for this one.
        if (bannerView != null && bannerView.getContext() != activity) {
            releaseBanner();
        }
        controller = activity;
        // Without a connection the existing interstitials stay as they were, yet controller has
        // already moved to the new activity.
        if (Utils.checkInternetConnection(controller)) {
            // Destroying the earlier interstitial before replacing the field means each configure
            // leaves just one image and one video interstitial held here.
            if (interstitialImage != null) {
                interstitialImage.destroy();
            }
            interstitialImage = new MoPubInterstitial(controller, ServerConfig.getInstance().getAdid_mopub_interstitial());
            interstitialImage.setInterstitialAdListener(new InterstitialListener() {
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    if (iCloseInterstitalImageAd != null) {
                        iCloseInterstitalImageAd.onCloseInterstitialAd();
                    }
                    // Reloads the dismissed ad so the next isInterstitialImageReady check can
                    // pass.
                    interstitial.load();
                }
            });
            interstitialImage.load();

            if (interstitialVideo != null) {
                interstitialVideo.destroy();
            }
            interstitialVideo = new MoPubInterstitial(controller, ServerConfig.getInstance().getAdid_mopub_interstitial_video());
            interstitialVideo.setInterstitialAdListener(new InterstitialListener() {
                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    if (iCloseInterstitalVideoAd != null) {
                        iCloseInterstitalVideoAd.onCloseInterstitialAd();
                    }
                    // A video dismissed after being shown counts as watched
                    MediationAdHelper.getInstance().saveQualifiedBonus(true);
                    // saveQualifiedBonus(true) runs before checkQualifiedBunus, so the check sees
                    // the flag already saved.
                    MediationAdHelper.getInstance().checkQualifiedBunus();
                    if (onWatchedAdsListener != null) {
                        onWatchedAdsListener.onWatched();
                    }
                    // Cleared after every dismissal, whether or not it was set, so a listener
                    // fires for at most one video.
                    onWatchedAdsListener = null;
                    interstitial.load();
                }
            });
            // Only this first load is started here; every later load comes from the dismissal
            // handler.
            interstitialVideo.load();

            prepareBanner();
        }
    }

    /**
     * Logs loads and failures; subclasses handle the dismissal.
     */
    private abstract class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            Log.d(LOG, "onInterstitialLoaded");
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Log.d(LOG, "onInterstitialFailed: " + errorCode);
        }

        /**
         * Shown and clicked events need no action, so each subclass only overrides
         * onInterstitialDismissed.
         */
        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }
    }

    private void releaseBanner() {
        // The parent check lets a banner that was never attached still be destroyed; one that is
        // shown is first taken out of its layout.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView.destroy();
        // Clearing the field is what lets prepareBanner build a fresh banner afterwards.
        bannerView = null;
    }

    private void prepareBanner() {
        // Returns early so a banner is built at most once between releases, and never before
        // configure has set an activity.
        if (bannerView != null || controller == null) {
            return;
        }
        bannerView = new MoPubView(controller);
        bannerView.setAdUnitId(ServerConfig.getInstance().getAdid_mopub_banner());
        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                // MediationAdHelper gets the loaded banner before the caller's listener is told.
                MediationAdHelper.getInstance().onBannerAdLoaded(banner);
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdLoaded();
                }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.d(LOG, "banner failed to load: " + errorCode);
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdFailedToLoad();
                }
                MediationAdHelper.getInstance().onGetBannerError();
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                MediationAdHelper.getInstance().onClickBanner();
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdClicked();
                }
            }
        });
        // The load starts as soon as the banner is built, before any caller has attached the view.
        bannerView.loadAd();
    }

    /**
     * The banner view (prepared on first use); null before configure has given an activity.
     */
    public View getBannerView(IListenerBannerAds iListenerBannerAds) {
        // The listener is stored before prepareBanner, so a banner created by this call reports to
        // it.
        this.iListenerBannerAds = iListenerBannerAds;
        prepareBanner();
        return bannerView;
    }

    public boolean isInterstitialImageReady() {
        return interstitialImage != null && interstitialImage.isReady();
    }

    public boolean isInterstitialVideoReady() {
        return interstitialVideo != null && interstitialVideo.isReady();
    }

    public void showImageInterstitial(ICloseInterstitalAd iCloseInterstitalAd) {
        iCloseInterstitalImageAd = iCloseInterstitalAd;
        // Because && short-circuits, show runs only when isReady is true; a false from either step
        // sends onNotShowInterstitialAd, so a ready ad that fails to show is reported like one
        // that never loaded.
        if (!(isInterstitialImageReady() && interstitialImage.show()) && iCloseInterstitalAd != null) {
            iCloseInterstitalAd.onNotShowInterstitialAd();
        }
    }

    public void showVideoInterstitial(ICloseInterstitalAd iCloseInterstitalAd) {
        iCloseInterstitalVideoAd = iCloseInterstitalAd;
        // When the video cannot show, the pending watched listener is dropped so it cannot fire on
        // a later, unrelated video.
        if (!(isInterstitialVideoReady() && interstitialVideo.show())) {
            onWatchedAdsListener = null;
            if (iCloseInterstitalAd != null) {
                iCloseInterstitalAd.onNotShowInterstitialAd();
            }
        }
    }

    /**
     * Call before showVideoInterstitial; a failed show or the next video dismissal clears it.
     */
    public void setOnWatchedAdsListener(OnWatchedAdsListener onWatchedAdsListener) {
        this.onWatchedAdsListener = onWatchedAdsListener;
    }

    /**
     * Destroys the banner and the interstitials; configure sets them up again.
     */
    public void onDestroy() {
        // Interstitials are destroyed and nulled too, so both ready checks return false until
        // configure builds new ones.
        if (bannerView != null) {
            releaseBanner();
        }
        if (interstitialImage != null) {
            interstitialImage.destroy();
            interstitialImage = null;
        }
        if (interstitialVideo != null) {
            interstitialVideo.destroy();
            interstitialVideo = null;
        }
    }
}
