/*
 * Runs three separate native ad loaders behind one lazily created singleton. Each configure method
 * destroys the previous ad object for its network, sets that network's loading flag and starts a
 * request; the network callbacks then flip the loading, loaded and error flags and store the
 * delivered ad before telling the delegate. Facebook and AdMob begin loading inside their
 * configure call, while MoPub needs configNativeAdMopub once and then makeRequestMopubNative for
 * each load. The getters expose flags and current ads, and the setters let a caller clear an error
 * after handling it.
 */
package com.norrolin.ppclinkads.sample.android.NativeAd;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAd;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdMopub;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdvanceAdmobAd;

/**
 * Singleton that loads native ads from Facebook, MoPub and AdMob. For each network it keeps the
 * loading/loaded/error flags that MediationAdHelper reads (and resets), the last loaded ad, and
 * the delegate it tells about loads, failures and clicks.
 */
public class NativeAdHelper {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static NativeAdHelper instance;
    private String LOG = NativeAdHelper.class.getSimpleName();

    // Facebook
    private NativeAd currentNativeAd;
    /**
     * Built only when a Facebook load succeeds and cleared when configure replaces that ad, so it
     * is null whenever no loaded Facebook ad is current.
     */
    private View nativeAdView;
    /**
     * Configure sets loading true and loaded false; success sets loaded, failure sets error. A new
     * load does not clear error, only a later success or setErrorNativead does.
     */
    private boolean loadingNativeAd = false;
    private boolean loadedNativeAd = false;
    private boolean errorNativead = false;
    /**
     * Kept until the next Facebook failure or setErrorCodeNativead; a successful load leaves it
     * unchanged.
     */
    private int errorCodeNativead = 0;

    // MoPub
    private MoPubNative moPubNative;
    private com.mopub.nativeads.NativeAd currentNativeAdMopub;
    /**
     * Held in a field and read at event time, unlike the Facebook and AdMob delegates captured by
     * their listeners, so clicks on an earlier MoPub ad reach the latest delegate.
     */
    private INativeAdMopub delegateMopub;
    private boolean loadingNativeMopub = false;
    private boolean loadedNativeMopub = false;
    private boolean errorNativeAdMopub = false;

    // AdMob
    private NativeExpressAdView currentNativeAdmob;
    private boolean loadingNativeAdmob = false;
    private boolean loadedNativeAdmob = false;
    private boolean errorNativeAdmob = false;

    public static NativeAdHelper getInstance() {
        if (instance == null) {
            instance = new NativeAdHelper();
        }
        return instance;
    }

    /**
     * Loads a Facebook native ad. Once loaded, getNativeAdView holds a small view (title and call
     * to action) registered for the ad's clicks.
     */
    public void configureNativeFacebook(final Activity activity, final INativeAd delegate) {
        // A null activity returns before any flag or ad changes.
        if (activity == null) {
            return;
        }
        // The old ad is destroyed and its view dropped before the new request, so getNativeAdView
        // never returns a view tied to a destroyed ad.
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
            currentNativeAd = null;
            nativeAdView = null;
        }
        // Stored in currentNativeAd only on success; a failed load leaves currentNativeAd null.
        final NativeAd nativeAd = new NativeAd(activity, ServerConfig.getInstance().getAdid_facebook_native());
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadingNativeAd = false;
                loadedNativeAd = false;
                errorNativead = true;
                errorCodeNativead = adError.getErrorCode();
                Log.d(LOG, "Facebook native failed: " + adError.getErrorCode() + " " + adError.getErrorMessage());
                if (delegate != null) {
                    delegate.onLoadedFailNativeFacebook();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadingNativeAd = false;
                loadedNativeAd = true;
                errorNativead = false;
                currentNativeAd = nativeAd;
                // The view is built before the delegate is told, so the delegate can already read
                // it through getNativeAdView.
                nativeAdView = buildNativeAdView(activity, nativeAd);
                if (delegate != null) {
                    delegate.onLoadedNativeAdFacebook(nativeAd, ad);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (delegate != null) {
                    delegate.onClickFacebookNativeAd();
                }
            }
        });
        // Flags are set after the listener is attached and just before loadAd, so any callback
        // finds them in the loading state.
        loadingNativeAd = true;
        loadedNativeAd = false;
        nativeAd.loadAd();
    }

    /**
     * Stacks the title above the call-to-action text and registers the whole layout with the ad,
     * so taps anywhere on it count as ad clicks and arrive through onAdClicked.
     */
    private View buildNativeAdView(Activity activity, NativeAd nativeAd) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(nativeAd.getAdTitle());
        layout.addView(title);
        TextView callToAction = new TextView(activity);
        callToAction.setText(nativeAd.getAdCallToAction());
        layout.addView(callToAction);
        nativeAd.registerViewForInteraction(layout);
        return layout;
    }

    /**
     * Prepares MoPub native loading (the renderer is registered when a ViewBinder is given);
     * makeRequestMopubNative starts a load.
     */
    public void configNativeAdMopub(Activity activity, INativeAdMopub delegate, ViewBinder viewBinder) {
        if (activity == null) {
            return;
        }
        // Stored before the loader is built, so its listener always reports to this call's
        // delegate.
        delegateMopub = delegate;
        // The previous loader is destroyed before being replaced; makeRequestMopubNative only ever
        // uses the newest one.
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        moPubNative = new MoPubNative(activity, ServerConfig.getInstance().getAdid_mopub_native(),
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                        loadingNativeMopub = false;
                        loadedNativeMopub = true;
                        errorNativeAdMopub = false;
                        currentNativeAdMopub = nativeAd;
                        // A fresh event listener is attached to each loaded ad; impressions are
                        // ignored and clicks go to delegateMopub.
                        nativeAd.setMoPubNativeEventListener(new com.mopub.nativeads.NativeAd.MoPubNativeEventListener() {
                            @Override
                            public void onImpression(View view) {
                            }

                            @Override
                            public void onClick(View view) {
                                if (delegateMopub != null) {
                                    delegateMopub.onClickMopubNativeAd();
                                }
                            }
                        });
                        if (delegateMopub != null) {
                            delegateMopub.onLoadedMopubNativeAd(nativeAd);
                        }
                    }

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        // loading and loaded both end false here, so a caller can tell a failed
                        // request from one still running.
                        loadingNativeMopub = false;
                        loadedNativeMopub = false;
                        errorNativeAdMopub = true;
                        Log.d(LOG, "MoPub native failed: " + errorCode);
                        if (delegateMopub != null) {
                            delegateMopub.onLoadFailMopubNativeAd();
                        }
                    }
                });
        // With a null ViewBinder this helper adds no renderer.
        if (viewBinder != null) {
            moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
        }
    }

    /**
     * Does nothing before configNativeAdMopub; each call marks loading and clears loaded, and the
     * listener from configNativeAdMopub settles the flags, while errorNativeAdMopub stays as it
     * was until a result arrives.
     */
    public void makeRequestMopubNative() {
        if (moPubNative != null) {
            loadingNativeMopub = true;
            loadedNativeMopub = false;
            moPubNative.makeRequest();
        }
    }

    /**
     * Loads an AdMob native ad view and hands it to the delegate once loaded.
     */
    public void configNativeAdvanceAdmobView(Activity activity, final INativeAdvanceAdmobAd delegate) {
        if (activity == null) {
            return;
        }
        // The previous AdMob view is destroyed and the field nulled, so getCurrentNativeAdmob
        // returns null until the new view loads.
        if (currentNativeAdmob != null) {
            currentNativeAdmob.destroy();
            currentNativeAdmob = null;
        }
        final NativeExpressAdView adView = new NativeExpressAdView(activity);
        // A fixed ad size of 320 by 150 dp.
        adView.setAdSize(new AdSize(320, 150));
        adView.setAdUnitId(ServerConfig.getInstance().getAdid_admob_native());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                loadingNativeAdmob = false;
                loadedNativeAdmob = true;
                errorNativeAdmob = false;
                // Stored only on success, so a failed load leaves currentNativeAdmob null.
                currentNativeAdmob = adView;
                if (delegate != null) {
                    delegate.onLoadedNativeAdmob(adView);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadingNativeAdmob = false;
                loadedNativeAdmob = false;
                errorNativeAdmob = true;
                Log.d(LOG, "AdMob native failed: " + errorCode);
                if (delegate != null) {
                    delegate.onLoadFailNativeAdmob();
                }
            }

            @Override
            public void onAdClicked() {
                if (delegate != null) {
                    delegate.onClickNativeAdmob();
                }
            }
        });
        // Flags are set after the listener is attached and just before loadAd, so any callback
        // finds them in the loading state.
        loadingNativeAdmob = true;
        loadedNativeAdmob = false;
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Null until a Facebook ad has loaded, and again after configureNativeFacebook replaces it.
     */
    public View getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Null before configNativeAdMopub has run with an activity; callers can use it to register a
     * renderer when none was given.
     */
    public MoPubNative getMoPubNative() {
        return moPubNative;
    }

    public NativeAd getCurrentNativeAd() {
        return currentNativeAd;
    }

    public com.mopub.nativeads.NativeAd getCurrentNativeAdMopub() {
        return currentNativeAdMopub;
    }

    public NativeExpressAdView getCurrentNativeAdmob() {
        return currentNativeAdmob;
    }

    public boolean getLoadingNativeAd() {
        return loadingNativeAd;
    }

    public boolean getLoadedNativeAd() {
        return loadedNativeAd;
    }

    public boolean getErrorNativead() {
        return errorNativead;
    }

    /**
     * Lets a caller clear the error after acting on it; loading and loaded have no setters and
     * change only through the load calls and callbacks.
     */
    public void setErrorNativead(boolean errorNativead) {
        this.errorNativead = errorNativead;
    }

    public int getErrorCodeNativead() {
        return errorCodeNativead;
    }

    public void setErrorCodeNativead(int errorCodeNativead) {
        this.errorCodeNativead = errorCodeNativead;
    }

    public boolean getLoadingNativeMopub() {
        return loadingNativeMopub;
    }

    public boolean getLoadedNativeMopub() {
        return loadedNativeMopub;
    }

    public boolean getErrorNativeAdMopub() {
        return errorNativeAdMopub;
    }

    /**
     * Clearing it does not start a new request; makeRequestMopubNative does that.
     */
    public void setErrorNativeMopub(boolean errorNativeAdMopub) {
        this.errorNativeAdMopub = errorNativeAdMopub;
    }

    public boolean getLoadingNativeAdmob() {
        return loadingNativeAdmob;
    }

    public boolean getLoadedNativeAdmob() {
        return loadedNativeAdmob;
    }

    public boolean getErrorNativeAdmob() {
        return errorNativeAdmob;
    }

    /**
     * Clearing it does not start a new load; configNativeAdvanceAdmobView does that.
     */
    public void setErrorNativeAdmob(boolean errorNativeAdmob) {
        this.errorNativeAdmob = errorNativeAdmob;
    }
}
