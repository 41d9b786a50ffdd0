/*
 * Keeps one AdMob banner and two interstitials behind a lazily created singleton reached through
 * getInstance. configure must run first: it stores the activity and, when Utils reports a
 * connection, builds and loads both interstitials and prepares the banner. Each show method stores
 * the caller's close delegate, which onAdClosed calls before requesting the next ad, or calls
 * onNotShowInterstitialAd at once when nothing is loaded. Banner load, failure and click events go
 * to MediationAdHelper and to the listener last given to getBannerView. onPause, onResume and
 * onDestroy pass the activity lifecycle on to the banner.
 */
package com.norrolin.ppclinkads.sample.android.AdMob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.IListenerBannerAds;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.Utils;

/**
 * Singleton wrapper for AdMob: one banner view and two interstitials (image and video). A closed
 * interstitial is loaded again for the next show.
 */
public class AdMobHelper {
    /**
     * Created on the first getInstance call, with no locking.
     */
    public static AdMobHelper instance;
    private String LOG = AdMobHelper.class.getSimpleName();
    /**
     * The activity from the last configure call; prepareBanner builds nothing while it is null.
     */
    private Activity controller;

    private AdView bannerView;
    /**
     * Replaced on each getBannerView call and read when a banner event arrives, so only the latest
     * caller hears events.
     */
    private IListenerBannerAds iListenerBannerAds;

    private InterstitialAd interstitialImage;
    private InterstitialAd interstitialVideo;
    /**
     * Set by the matching show method and read when that interstitial closes; a later show call
     * replaces it.
     */
    private ICloseInterstitalAd iCloseInterstitalImageAd;
    private ICloseInterstitalAd iCloseInterstitalVideoAd;

    public static AdMobHelper getInstance() {
        if (instance == null) {
            instance = new AdMobHelper();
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
            interstitialImage = new InterstitialAd(controller);
            // Ad unit ids are read from ServerConfig on every configure, so a changed server value
            // takes effect on the next call.
            interstitialImage.setAdUnitId(ServerConfig.getInstance().getAdid_admob_interstitial());
            interstitialImage.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (iCloseInterstitalImageAd != null) {
                        iCloseInterstitalImageAd.onCloseInterstitialAd();
                    }
                    // Load the next one
                    interstitialImage.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(LOG, "interstitial image failed to load: " + errorCode);
                }
            });
            // Only this first load is started here; every later load is triggered from onAdClosed.
            interstitialImage.loadAd(new AdRequest.Builder().build());

            interstitialVideo = new InterstitialAd(controller);
            interstitialVideo.setAdUnitId(ServerConfig.getInstance().getAdid_admob_interstitial_video());
            interstitialVideo.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (iCloseInterstitalVideoAd != null) {
                        iCloseInterstitalVideoAd.onCloseInterstitialAd();
                    }
                    // A video closed after being shown counts as watched
                    MediationAdHelper.getInstance().saveQualifiedBonus(true);
                    MediationAdHelper.getInstance().checkQualifiedBunus();
                    // Load the next one
                    interstitialVideo.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d(LOG, "interstitial video failed to load: " + errorCode);
                }
            });
            interstitialVideo.loadAd(new AdRequest.Builder().build());

            prepareBanner();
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
        bannerView = new AdView(controller);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(ServerConfig.getInstance().getAdid_admob_banner());
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // MediationAdHelper gets the loaded view before the caller's listener is told.
                MediationAdHelper.getInstance().onBannerAdLoaded(bannerView);
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(LOG, "banner failed to load: " + errorCode);
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdFailedToLoad();
                }
                MediationAdHelper.getInstance().onGetBannerError();
            }

            @Override
            public void onAdClicked() {
                MediationAdHelper.getInstance().onClickBanner();
                if (iListenerBannerAds != null) {
                    iListenerBannerAds.onAdClicked();
                }
            }
        });
        // The load starts as soon as the banner is built, before any caller has attached the view.
        bannerView.loadAd(new AdRequest.Builder().build());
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
        return interstitialImage != null && interstitialImage.isLoaded();
    }

    public boolean isInterstitialVideoReady() {
        return interstitialVideo != null && interstitialVideo.isLoaded();
    }

    public void showImageInterstitial(ICloseInterstitalAd iCloseInterstitalAd) {
        iCloseInterstitalImageAd = iCloseInterstitalAd;
        // Readiness is checked first so the caller always hears back: either the ad shows and
        // onCloseInterstitialAd follows when it closes, or onNotShowInterstitialAd runs right
        // away.
        if (isInterstitialImageReady()) {
            interstitialImage.show();
        } else if (iCloseInterstitalAd != null) {
            iCloseInterstitalAd.onNotShowInterstitialAd();
        }
    }

    public void showVideoInterstitial(ICloseInterstitalAd iCloseInterstitalAd) {
        iCloseInterstitalVideoAd = iCloseInterstitalAd;
        if (isInterstitialVideoReady()) {
            interstitialVideo.show();
        } else if (iCloseInterstitalAd != null) {
            iCloseInterstitalAd.onNotShowInterstitialAd();
        }
    }

    /**
     * Does nothing while no banner exists, such as before configure or after onDestroy.
     */
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    /**
     * Destroys the banner; the next getBannerView prepares a new one.
     */
    public void onDestroy() {
        // Only the banner is released; the interstitials stay loaded and can still be shown.
        if (bannerView != null) {
            releaseBanner();
        }
    }
}
