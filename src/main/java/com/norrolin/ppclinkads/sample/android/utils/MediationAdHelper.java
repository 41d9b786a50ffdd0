/*
 * Picks which ad network serves each banner, interstitial, rewarded video and native ad, using
 * ordered network lists read from the server config. The update methods split '#'-separated config
 * strings into those lists. configure(activity) binds the Activity as the callback target, sets up
 * the interstitial and video helpers named in the lists, and starts a countdown that holds back
 * unforced interstitials. The show methods walk a per-list current index and skip networks that
 * are not ready. The native path runs from showNativeAds through addNativeAd or loadNewAds, and
 * then through the recirculate and loadNativeAd methods, which move the native index and ask the
 * delegate to load or set up an ad. The update methods should run before configure, because
 * configure reads the interstitial lists at that moment.
 */
package com.norrolin.ppclinkads.sample.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;

import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.NativeExpressAdView;
import com.immersion.content.Log;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.ViewBinder;
import com.norrolin.ppclinkads.sample.android.AdColony.AdColonyHelper;
import com.norrolin.ppclinkads.sample.android.AdMob.AdMobHelper;
import com.norrolin.ppclinkads.sample.android.MoPub.MoPubHelper;
import com.norrolin.ppclinkads.sample.android.NativeAd.NativeAdHelper;
import com.norrolin.ppclinkads.sample.android.Notifications.Notification;
import com.norrolin.ppclinkads.sample.android.Notifications.NotificationsHelper;
import com.norrolin.ppclinkads.sample.android.Vungle.VungleHelper;
import com.norrolin.ppclinkads.sample.android.data.DebugConfig;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.IListenerBannerAds;
import com.norrolin.ppclinkads.sample.android.delegate.IMain;
import com.norrolin.ppclinkads.sample.android.delegate.IMediationAdHelper;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAd;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdMopub;
import com.norrolin.ppclinkads.sample.android.delegate.INativeAdvanceAdmobAd;
import com.norrolin.ppclinkads.sample.android.delegate.OnWatchedAdsListener;

import java.util.ArrayList;
import java.util.Random;

public class MediationAdHelper {

    /**
     * Tag passed to Log.d when checkShowInterstitial blocks an ad for a pro user.
     */
    private final String LOG = MediationAdHelper.class.getSimpleName();

    /**
     * Created lazily by getInstance with no locking; all state below lives in this one object and
     * outlasts any single Activity.
     */
    private static MediationAdHelper instance;

    /**
     * The Activity given to the most recent configure call. It is the context for dialogs, the
     * internet check and helper setup, so most methods need configure to have run first.
     */
    private Activity controller;

    /**
     * The same object as controller, cast in configure. It receives banner, native-ad and
     * completion callbacks and stays null until configure runs.
     */
    private IMediationAdHelper delegate;

    /**
     * Also the controller cast in configure; it is used only to forward banner clicks.
     */
    private IMain delegateIMain;

    /**
     * Countdown started by configure. While it runs, bAllowShowInterstitial stays false; onFinish
     * sets the field back to null.
     */
    private CountDownTimerFullScreenAdFreeWhenOpenApp countDownTimerFullScreenAdFreeWhenOpenApp;

    private NativeAdsManager nativeAdList; //native ads for facebook
    private NativeExpressAdView nativeExpressAdView; //native express ads for admob

    /**
     * Set to true by reloadNativeWhenAllNetwokFail so the full reset of the native rotation
     * happens at most once, until a caller clears it with setAllNativeFail(false).
     */
    private boolean isAllNativeFail = false;
    /**
     * Whether the user earned the bonus for a notification-triggered interstitial; set through
     * saveQualifiedBonus and read by checkQualifiedBunus.
     */
    private boolean bIsQualifiedBonus = false;
    /**
     * Set only by the Notification overload of showInterstitialAd and cleared by the other show
     * methods; when it is non-null, checkQualifiedBunus works in reward mode.
     */
    private Notification tmpObjNotification = null;

    /**
     * Most recent banner returned by getBannerView; checkBanner and getAdView work on this view.
     */
    private View adView = null;

    /**
     * Stays false from configure until the open-app countdown finishes; while it is false,
     * checkShowInterstitial blocks every unforced interstitial.
     */
    private boolean bAllowShowInterstitial = false;

    /**
     * Native view cached by getNativeAdFacebook for later reads through getNativeAdView.
     */
    private View nativeAdView;

    public boolean isAllNativeFail() {
        return isAllNativeFail;
    }

    public void setAllNativeFail(boolean allNativeFail) {
        isAllNativeFail = allNativeFail;
    }

    /**
     * Records that the last showNativeAds call ran in remove mode, so the next normal call can
     * restart native rotation from the first network.
     */
    private boolean isEnableRemoveNativeAd = false;

    private boolean isConfigured = false;

    /**
     * Network names in the order the server config lists them, duplicates kept. configure and
     * isInterstitialAdAvailable match names exactly, while the show loops compare them ignoring
     * case.
     */
    private ArrayList<String> bannerAdNetworkGroup = new ArrayList<String>();
    private ArrayList<String> interstitialAdNetworkGroup = new ArrayList<String>();
    private ArrayList<String> interstitialVideoAdNetworkGroup = new ArrayList<String>();
    private ArrayList<String> nativeAdNetworkGroup = new ArrayList<String>();

    /**
     * Native networks to step over while native ads run in remove mode; read by
     * updateCurrentRunningNativeAd and checkIsRemoveCurrentNativeNetwork.
     */
    private ArrayList<String> removeNativeAdNetworkGroup = new ArrayList<String>();

    /**
     * Replaces the banner list with the '#'-separated tokens of the config, so "admob#mopub" gives
     * [admob, mopub]. A null or empty config leaves the previous list in place. The banner index
     * is not reset, so if it now points past the end, currentRunningBannerAd returns null until
     * onGetBannerError wraps it.
     */
    public void updateBannerAdNetworkGroup(){
        if (ServerConfig.getInstance().getNORROLINMediationConfig_AdBanner() != null &&
                ServerConfig.getInstance().getNORROLINMediationConfig_AdBanner().length() > 0) {
            bannerAdNetworkGroup.clear();
            String[] arrAdBanner = ServerConfig.getInstance().getNORROLINMediationConfig_AdBanner().split("#");
            int len = arrAdBanner.length;
            // String.split drops trailing empty tokens, so "admob#" gives one entry and "#" gives
            // none. In that last case the list stays cleared and empty.
            if (len > 0) {
                for (int i=0;i<len;i++){
                    bannerAdNetworkGroup.add(arrAdBanner[i]);
                }
            }
        }
    }

    /**
     * Same parsing as the banner list, for native networks; "facebook#admob" gives [facebook,
     * admob], and a null or empty config keeps the old list.
     */
    public void updateNativeAdNetwordGroup(){
        if (ServerConfig.getInstance().getNORROLINMediationConfig_NativeAd() != null &&
                ServerConfig.getInstance().getNORROLINMediationConfig_NativeAd().length() > 0) {
            nativeAdNetworkGroup.clear();
            String[] arrNativeAd = ServerConfig.getInstance().getNORROLINMediationConfig_NativeAd().split("#");
            int len = arrNativeAd.length;
            if (len > 0) {
                for (int i=0;i<len;i++){
                    nativeAdNetworkGroup.add(arrNativeAd[i]);
                }
            }
        }
    }

    /**
     * Same parsing, for the interstitial list that adType 1 and the default case use. configure
     * reads it, so it should be filled before configure.
     */
    public void updateInterstitialAdNetworkGroup(){
        if (ServerConfig.getInstance().getNORROLINMediationConfig_Interstitial() != null &&
                ServerConfig.getInstance().getNORROLINMediationConfig_Interstitial().length() > 0) {
            interstitialAdNetworkGroup.clear();
            String[] arrAdInterstitial = ServerConfig.getInstance().getNORROLINMediationConfig_Interstitial().split("#");
            int len = arrAdInterstitial.length;
            if (len > 0) {
                for (int i=0;i<len;i++){
                    interstitialAdNetworkGroup.add(arrAdInterstitial[i]);
                }
            }
        }
    }

    /**
     * Same parsing, for the video list used by adType 2 and by showVideoInterstitialAd; configure
     * reads it to decide whether to set up the AdColony and Vungle helpers.
     */
    public void updateInterstitialVideoAdNetworkGroup(){
        if (ServerConfig.getInstance().getNORROLINMediationConfig_VideoInterstitial() != null &&
                ServerConfig.getInstance().getNORROLINMediationConfig_VideoInterstitial().length() > 0) {
            interstitialVideoAdNetworkGroup.clear();
            String[] arrAdInterstitialVideo = ServerConfig.getInstance().getNORROLINMediationConfig_VideoInterstitial().split("#");
            int len = arrAdInterstitialVideo.length;
            if (len > 0) {
                for (int i=0;i<len;i++){
                    interstitialVideoAdNetworkGroup.add(arrAdInterstitialVideo[i]);
                }
            }
        }
    }

    /**
     * Each index points into the list of the same kind. The banner index wraps in
     * onGetBannerError, the two interstitial indexes wrap inside their currentRunning getters, and
     * the native index wraps in updateCurrentRunningNativeAd.
     */
    private int currentBannerAdNetworkIndex = 0;
    private int currentInterstitialAdNetworkIndex = 0;
    private int currentInterstitialVideoAdNetworkIndex = 0;
    private int currentNativeAdNetworkIndex = 0;

    /**
     * Returns the one shared helper and creates it on the first call.
     */
    public static MediationAdHelper getInstance() {
        if (instance == null) {
            instance = new MediationAdHelper();
        }

        return instance;
    }

    /**
     * Does nothing for a null Activity or for the one already bound, so repeated calls from the
     * same Activity do not restart the countdown. The casts throw ClassCastException unless the
     * Activity implements both IMediationAdHelper and IMain. Helpers are set up only for networks
     * named in the lists at this moment; later list updates set up nothing new until a different
     * Activity calls configure.
     */
    public void configure(Activity activity) {
        if (activity != null && controller != activity) {
            controller = activity;
            delegate = (IMediationAdHelper) controller;
            delegateIMain = (IMain)controller;

            if (interstitialAdNetworkGroup != null) {
                boolean admob = false;
                boolean mopub = false;

                for (String ad : interstitialAdNetworkGroup) {
                    switch (ad) {
                        case "admob": admob = true; break;
                        case "mopub": mopub = true; break;
                    }
                }

                // AdMob and MoPub are set up only when the interstitial list names them, even
                // though the video list may also name them.
                if (admob) {
                    AdMobHelper.getInstance().configure(controller);
                }

                if (mopub) {
                    MoPubHelper.getInstance().configure(controller);
                }
            }

            if (interstitialVideoAdNetworkGroup != null) {
                boolean adcolony = false;
                boolean vungle = false;

                for (String ad : interstitialVideoAdNetworkGroup) {
                    switch (ad) {
                        case "adcolony": adcolony = true; break;
                        case "vungle": vungle = true; break;
                    }
                }

                // AdColony and Vungle are set up only when the video list names them.
                if (adcolony) {
                    AdColonyHelper.getInstance().configure(controller);
                }

                if (vungle) {
                    VungleHelper.getInstance().configure(controller);
                }
            }

            isConfigured = true;

            // Block interstitials until the "ad free when open app" interval has passed
            controller.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // CountDownTimer posts its callbacks to the Looper of the thread that creates
                    // it, which is why the timer is built inside runOnUiThread.
                    bAllowShowInterstitial = false;
                    // The countdown of an earlier Activity gives way to this one.
                    if (countDownTimerFullScreenAdFreeWhenOpenApp != null) {
                        countDownTimerFullScreenAdFreeWhenOpenApp.cancel();
                    }
                    // The config interval is in seconds and is turned into milliseconds, so 30
                    // gives a 30000 ms countdown with 1 s ticks; only onFinish does any work.
                    countDownTimerFullScreenAdFreeWhenOpenApp = new CountDownTimerFullScreenAdFreeWhenOpenApp(ServerConfig.getInstance().getFullScreenAdFreeWhenOpenAppTimeInterval() * 1000,
                                                                        1000L);
                    countDownTimerFullScreenAdFreeWhenOpenApp.start();
                }
            });
        }
    }

    // adType: 1 = image, 2 = video, otherwise any
    public boolean isInterstitialAdAvailable(int adType, boolean bBonus) {

        // Reports readiness without moving any index and without consulting checkShowInterstitial.
        // bBonus leaves AdMob out in every branch. Type 1 checks only AdMob and MoPub images in
        // the interstitial list. Type 2 checks four networks in the video list. Any other type
        // checks the interstitial list, counting AdColony and Vungle video readiness and AdMob and
        // MoPub image readiness.
        if (adType == 1) {
            return  (!bBonus && interstitialAdNetworkGroup.contains("admob") && AdMobHelper.getInstance().isInterstitialImageReady()) ||
                    (interstitialAdNetworkGroup.contains("mopub") && MoPubHelper.getInstance().isInterstitialImageReady());
        } else if (adType == 2) {
            return  (interstitialVideoAdNetworkGroup.contains("adcolony") && AdColonyHelper.getInstance().isInterstitialVideoReady()) ||
                    (interstitialVideoAdNetworkGroup.contains("vungle") && VungleHelper.getInstance().isInterstitialVideoReady()) ||
                    (!bBonus && interstitialVideoAdNetworkGroup.contains("admob") && AdMobHelper.getInstance().isInterstitialVideoReady()) ||
                    (interstitialVideoAdNetworkGroup.contains("mopub") && MoPubHelper.getInstance().isInterstitialVideoReady());
        }

        return  (interstitialAdNetworkGroup.contains("adcolony") && AdColonyHelper.getInstance().isInterstitialVideoReady()) ||
                (interstitialAdNetworkGroup.contains("vungle") && VungleHelper.getInstance().isInterstitialVideoReady()) ||
                (!bBonus && interstitialAdNetworkGroup.contains("admob") && AdMobHelper.getInstance().isInterstitialImageReady()) ||
                (interstitialAdNetworkGroup.contains("mopub") && MoPubHelper.getInstance().isInterstitialImageReady());

    }

    /**
     * Clears the notification and bonus state, so checkQualifiedBunus treats this as a plain show
     * and reports to the delegate. An unforced show goes ahead only when checkShowInterstitial passes.
     */
    public void showInterstitialAd(int adType, boolean bForceShow, boolean bBonus, ICloseInterstitalAd iCloseInterstitalAd){
        tmpObjNotification = null;
        bIsQualifiedBonus = false;

        // A forced show skips the open-app countdown, the between-ads interval, the pro check and
        // the ad-free check.
        if (!bForceShow) {
            if (checkShowInterstitial()) {
                startShowInterstitialAd(adType, bForceShow, bBonus, iCloseInterstitalAd);
            } else if (iCloseInterstitalAd != null) {
                iCloseInterstitalAd.onNotShowInterstitialAd();
            }
        } else {
            startShowInterstitialAd(adType, bForceShow, bBonus, iCloseInterstitalAd);
        }
    }

    /**
     * Rewarded video path: no gating and no failure callback. The watched-ads listener goes to
     * AdColony, Vungle and MoPub, but not to AdMob.
     */
    public void showVideoInterstitialAd(boolean bBonus, OnWatchedAdsListener onWatchedAdsListener) {
        tmpObjNotification = null;
        bIsQualifiedBonus = false;

        startShowVideoInterstitialAd(bBonus, onWatchedAdsListener);
    }

    /**
     * Unforced, non-bonus show of any interstitial type, gated by checkShowInterstitial.
     */
    public void showInterstitialAd(ICloseInterstitalAd iCloseInterstitalAd){
        showInterstitialAd(0, false, false, iCloseInterstitalAd);
    }

    /**
     * Notification path: always forced and always bonus, so AdMob is skipped, and there is no
     * close callback. A null notification leaves the earlier notification and bonus state
     * unchanged.
     */
    public void showInterstitialAd(int adType, Notification objNotification){
        if (objNotification != null) {
            tmpObjNotification = objNotification;
            bIsQualifiedBonus = false;
        }

        startShowInterstitialAd(adType, true, true, null);
    }

    private void startShowVideoInterstitialAd(boolean bBonus, OnWatchedAdsListener onWatchedAdsListener) {
        // Without a connection nothing is shown and the listener hears nothing.
        if (Utils.checkInternetConnection(controller)) {
            // Any full-screen attempt with a connection resets the native ad frequency counter to
            // 0.
            ServerConfig.getInstance().setFrequencyShowNativeAd(0);

            String activeAdNetworkName = currentRunningInterstitialVideoAd();
            if (activeAdNetworkName != null) {
                // Walks forward from the current index and steps past networks that are not ready;
                // it stops at the first one shown, or when the index reaches the list size.
                // Example: with [adcolony, vungle], index 0, AdColony not ready and Vungle ready,
                // the index becomes 1 and Vungle is shown. The index stays 1, so the next call
                // starts at Vungle.
                while (currentInterstitialVideoAdNetworkIndex < interstitialVideoAdNetworkGroup.size()) {

                    // Read again on each pass because the index may have moved; after a full miss
                    // the index equals the list size, and the getter wraps it to 0 on the next
                    // call.
                    activeAdNetworkName = currentRunningInterstitialVideoAd();

                    if (activeAdNetworkName.equalsIgnoreCase("adcolony")) {
                        if (AdColonyHelper.getInstance().isInterstitialVideoReady()) {
                            AdColonyHelper.getInstance().setOnWatchedAdsListener(onWatchedAdsListener);
                            AdColonyHelper.getInstance().showVideoInterstitial(null);
                            break;
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    } else if (activeAdNetworkName.equalsIgnoreCase("vungle")) {
                        if (VungleHelper.getInstance().isInterstitialVideoReady()) {
                            VungleHelper.getInstance().setOnWatchedAdsListener(onWatchedAdsListener);
                            VungleHelper.getInstance().showVideoInterstitial(null);
                            break;
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    } else if (!bBonus && activeAdNetworkName.equalsIgnoreCase("admob")) {
                        if (AdMobHelper.getInstance().isInterstitialVideoReady()) {
                            AdMobHelper.getInstance().showVideoInterstitial(null);
                            break;
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    } else if (activeAdNetworkName.equalsIgnoreCase("mopub")) {
                        if (MoPubHelper.getInstance().isInterstitialVideoReady()) {
                            MoPubHelper.getInstance().setOnWatchedAdsListener(onWatchedAdsListener);
                            MoPubHelper.getInstance().showVideoInterstitial(null);
                            break;
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    } else {
                        currentInterstitialVideoAdNetworkIndex++;
                    }
                }
            }
        }
    }

    /**
     * Shared body of the interstitial show methods; bShowSuccess tracks whether any network showed
     * an ad, and that result drives the expiry save, the rotation and the failure callback below.
     */
    private void startShowInterstitialAd(int adType, boolean bForceShow, boolean bBonus, ICloseInterstitalAd iCloseInterstitalAd){
        if (Utils.checkInternetConnection(controller)) {
            boolean bShowSuccess = false;

            // Resets the native frequency counter in the same way as the video path.
            ServerConfig.getInstance().setFrequencyShowNativeAd(0);

            String activeAdNetworkName = null;
            // Type 1 uses the interstitial list and considers only AdMob and MoPub images.
            if (adType == 1){
                activeAdNetworkName = currentRunningInterstitialAd();
                while (currentInterstitialAdNetworkIndex < interstitialAdNetworkGroup.size()) {

                    activeAdNetworkName = currentRunningInterstitialAd();
                    if (activeAdNetworkName != null) {
                        if (!bBonus && activeAdNetworkName.equalsIgnoreCase("admob")) {
                            if (AdMobHelper.getInstance().isInterstitialImageReady()) {
                                AdMobHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialAdNetworkIndex++;
                            }
                        } else if (activeAdNetworkName.equalsIgnoreCase("mopub")) {
                            if (MoPubHelper.getInstance().isInterstitialImageReady()) {
                                MoPubHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialAdNetworkIndex++;
                            }
                        } else {
                            currentInterstitialAdNetworkIndex++;
                        }
                    }
                }
            } else if (adType == 2) {
                activeAdNetworkName = currentRunningInterstitialVideoAd();
                if (activeAdNetworkName != null) {
                    while (currentInterstitialVideoAdNetworkIndex < interstitialVideoAdNetworkGroup.size()) {

                        activeAdNetworkName = currentRunningInterstitialVideoAd();

                        if (activeAdNetworkName.equalsIgnoreCase("adcolony")) {
                            if (AdColonyHelper.getInstance().isInterstitialVideoReady()) {
                                AdColonyHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialVideoAdNetworkIndex++;
                            }
                        } else if (activeAdNetworkName.equalsIgnoreCase("vungle")) {
                            if (VungleHelper.getInstance().isInterstitialVideoReady()) {
                                VungleHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialVideoAdNetworkIndex++;
                            }
                        } else if (!bBonus && activeAdNetworkName.equalsIgnoreCase("admob")) {
                            if (AdMobHelper.getInstance().isInterstitialVideoReady()) {
                                AdMobHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialVideoAdNetworkIndex++;
                            }
                        } else if (activeAdNetworkName.equalsIgnoreCase("mopub")) {
                            if (MoPubHelper.getInstance().isInterstitialVideoReady()) {
                                MoPubHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialVideoAdNetworkIndex++;
                            }
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    }
                }
            } else {
                // Any other type uses the interstitial list. Only adcolony (video), admob and
                // mopub can serve here; any other name, vungle included, is stepped over.
                activeAdNetworkName = currentRunningInterstitialAd();
                while (currentInterstitialAdNetworkIndex < interstitialAdNetworkGroup.size()) {

                    activeAdNetworkName = currentRunningInterstitialAd();

                    if (activeAdNetworkName.equalsIgnoreCase("adcolony")) {
                        if (AdColonyHelper.getInstance().isInterstitialVideoReady()) {
                            AdColonyHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                            bShowSuccess = true;
                            break;
                        } else {
                            currentInterstitialAdNetworkIndex++;
                        }
                    } else if (activeAdNetworkName != null) {
                        if (!bBonus && activeAdNetworkName.equalsIgnoreCase("admob")) {
                            if (AdMobHelper.getInstance().isInterstitialImageReady()) {
                                // Without a specific type, pick video or image by the configured video percentage
                                if (adType == 0) {
                                    // Example: with the video percentage at 30, a draw of 17 is
                                    // below it, so video is preferred with image as the fallback;
                                    // a draw of 45 prefers image. Image readiness was already
                                    // checked above, so one of the two always shows.
                                    int nPercentVideoAd = ServerConfig.getInstance().getPercentVideoInterstitalAd();
                                    int nRandomIn100 = Utils.getRandomNumber(0,100, new Random());
                                    if (nRandomIn100 < nPercentVideoAd) {
                                        if (AdMobHelper.getInstance().isInterstitialVideoReady()) {
                                            AdMobHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                        } else if (AdMobHelper.getInstance().isInterstitialImageReady()) {
                                            AdMobHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                        }
                                    } else {
                                        if (AdMobHelper.getInstance().isInterstitialImageReady()) {
                                            AdMobHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                        } else if (AdMobHelper.getInstance().isInterstitialVideoReady()) {
                                            AdMobHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                        }
                                    }
                                } else {
                                    // Types other than 0, 1 and 2, such as 3, reach this branch
                                    // and show only the image.
                                    AdMobHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                }
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialAdNetworkIndex++;
                            }
                        } else if (activeAdNetworkName.equalsIgnoreCase("mopub")) {
                            if (MoPubHelper.getInstance().isInterstitialImageReady()) {
                                // Same video-or-image draw as the AdMob case, using MoPub's video
                                // and image readiness.
                                if (adType == 0) {
                                    int nPercentVideoAd = ServerConfig.getInstance().getPercentVideoInterstitalAd();
                                    int nRandomIn100 = Utils.getRandomNumber(0,100, new Random());
                                    if (nRandomIn100 < nPercentVideoAd) {
                                        if (MoPubHelper.getInstance().isInterstitialVideoReady()) {
                                            MoPubHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                        } else if (MoPubHelper.getInstance().isInterstitialImageReady()) {
                                            MoPubHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                        }
                                    } else {
                                        if (MoPubHelper.getInstance().isInterstitialImageReady()) {
                                            MoPubHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                        } else if (MoPubHelper.getInstance().isInterstitialVideoReady()) {
                                            MoPubHelper.getInstance().showVideoInterstitial(iCloseInterstitalAd);
                                        }

                                    }
                                } else {
                                    MoPubHelper.getInstance().showImageInterstitial(iCloseInterstitalAd);
                                }
                                bShowSuccess = true;
                                break;
                            } else {
                                currentInterstitialAdNetworkIndex++;
                            }
                        } else {
                            currentInterstitialAdNetworkIndex++;
                        }
                    }
                }
            }



            // Only unforced successes start the between-ads interval, passing it in milliseconds
            // (60 s becomes 60000). checkShowInterstitial then blocks unforced shows while
            // interstitialAdFreeExpiredDate lies in the future.
            if (bShowSuccess && !bForceShow) {
                AppDataManager.getInstance().saveInterstitialAdFreeExpiredDate(ServerConfig.getInstance().getFullScreenAdFreeBetweenAdShowMinTimeInterval() * 1000);

                // Move on to the next ad network for the next interstitial
                if (ServerConfig.getInstance().getRecirculateAdNetworkEnable() > 0) {
                    // Type 2 moves the video index and every other type, 1 included, moves the
                    // interstitial index. Example: a success at index 1 of a two-item list moves
                    // it to 2, which currentRunningInterstitialAd wraps to 0 on the next call.
                    if (adType == 2) {
                        if (currentInterstitialVideoAdNetworkIndex >= interstitialVideoAdNetworkGroup.size()) {
                            currentInterstitialVideoAdNetworkIndex = 0;
                        } else {
                            currentInterstitialVideoAdNetworkIndex++;
                        }
                    } else {
                        if (currentInterstitialAdNetworkIndex >= interstitialAdNetworkGroup.size()) {
                            currentInterstitialAdNetworkIndex = 0;
                        } else {
                            currentInterstitialAdNetworkIndex++;
                        }
                    }
                }
            }

            // Covers the case where every listed network was not ready, or the list was empty.
            if (!bShowSuccess && iCloseInterstitalAd != null) {
                iCloseInterstitalAd.onNotShowInterstitialAd();
            }
        } else {
            // Offline: the callback fires so the caller is not left waiting.
            if (iCloseInterstitalAd != null) {
                iCloseInterstitalAd.onNotShowInterstitialAd();
            }
        }
    }

    /**
     * Moves to the next banner network with wrap-around, so with [admob, mopub] index 1 becomes 2
     * and then 0. An empty list also leaves the index at 0. delegate is used without a null check,
     * so configure must have run.
     */
    public void onGetBannerError() {
        int len = bannerAdNetworkGroup.size();

        currentBannerAdNetworkIndex = currentBannerAdNetworkIndex+1;
        if (currentBannerAdNetworkIndex >= len){
            currentBannerAdNetworkIndex = 0;
        }

        delegate.onGetBannerError();
    }

    /**
     * In remove mode with more than one network, steps forward in a cycle until it reaches a name
     * not in the removed list. Example: [facebook, mopub, admob] with removed [mopub], index 0
     * goes to 1 (mopub, removed) and then to 2 (admob). Otherwise it takes one step and wraps at
     * the end; an empty list leaves the index at 0.
     */
    public void updateCurrentRunningNativeAd(boolean remove){
        int len = nativeAdNetworkGroup.size();
        if (remove && len > 1) {
            // Skip networks that are in the removed group
            boolean check = true;
            while (check) {
                currentNativeAdNetworkIndex++;
                if (currentNativeAdNetworkIndex >= len) {
                    currentNativeAdNetworkIndex = 0;
                }
                check = false;
                for (int i = 0; i < removeNativeAdNetworkGroup.size(); i++) {
                    if (nativeAdNetworkGroup.get(currentNativeAdNetworkIndex).equals(removeNativeAdNetworkGroup.get(i))) {
                        check = true;
                        break;
                    }
                }
            }
        } else {
            currentNativeAdNetworkIndex++;
            if (currentNativeAdNetworkIndex >= len) {
                currentNativeAdNetworkIndex = 0;
            }
        }
    }

    /**
     * Passes the loaded banner on to the bound Activity; this needs configure first.
     */
    public void onBannerAdLoaded(View bannerView) {
        delegate.onBannerAdLoaded(bannerView);
    }

    /**
     * Guards delegate, so network changes reported before configure are dropped.
     */
    public void onNetworkChange(boolean isConnected) {
        if (delegate != null) {
            delegate.onNetworkChange(isConnected);
        }
    }

    /**
     * Premium users get null, and adView is left as it was. Only "admob" and "mopub" produce a new
     * view; any other name returns the previous adView. Visibility is set by checkBanner before
     * the view is returned.
     */
    public View getBannerView(IListenerBannerAds iListenerBannerAds) {
        if (!AppDataManager.getInstance().isPremiumUser) {
            String activeAdNetworkName = currentRunningBannerAd();
            if (activeAdNetworkName != null) {
                if (activeAdNetworkName.equalsIgnoreCase("admob")) {
                    adView = AdMobHelper.getInstance().getBannerView(iListenerBannerAds);
                } else if (activeAdNetworkName.equalsIgnoreCase("mopub")) {
                    adView = MoPubHelper.getInstance().getBannerView(iListenerBannerAds);
                }
            }

            checkBanner();
            return adView;
        }

        return null;
    }

    /**
     * Hides the banner during ad-free hours and shows it otherwise; it can be called again
     * whenever the ad-free state changes.
     */
    public void checkBanner() {
        if (adView != null){
            if (NotificationsHelper.getInstance().isInAdFreeTime()){
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the cached banner, or null for premium users, without building a new one.
     */
    public View getAdView() {
        return (!AppDataManager.getInstance().isPremiumUser) ? adView : null;
    }

    /**
     * Sets up the Facebook native ad with the bound Activity and caches the resulting view for
     * getNativeAdView; this needs configure first.
     */
    public View getNativeAdFacebook(INativeAd delegate){
        NativeAdHelper.getInstance().configureNativeFacebook(controller, delegate);
        nativeAdView = NativeAdHelper.getInstance().getNativeAdView();
        return nativeAdView;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Sets up MoPub native with the given binder and returns the helper's MoPubNative object;
     * loading is a separate call to loadNativeMopub.
     */
    public MoPubNative getNativeAdMopub(INativeAdMopub delegate, ViewBinder viewBinder){

        NativeAdHelper.getInstance().configNativeAdMopub(controller, delegate,viewBinder);
        return NativeAdHelper.getInstance().getMoPubNative();

    }
    public void loadNativeMopub(){
        NativeAdHelper.getInstance().makeRequestMopubNative();
    }

    /**
     * Sets up the AdMob advanced native view with the bound Activity; the result arrives through
     * the given delegate.
     */
    public void getNativeAdmobAdView(INativeAdvanceAdmobAd delegate){
        NativeAdHelper.getInstance().configNativeAdvanceAdmobView(controller, delegate);
    }

    /**
     * Returns null for an empty list or an out-of-range index; unlike the interstitial getters, it
     * does not wrap the index.
     */
    public String currentRunningBannerAd() {
        String runningAd = null;
        int len = bannerAdNetworkGroup.size();
        if (len>0 && currentBannerAdNetworkIndex < len) {
            runningAd = bannerAdNetworkGroup.get(currentBannerAdNetworkIndex);
        }

        return runningAd;
    }

    /**
     * Same rule as the banner getter. Callers other than showNativeAds call equals on the result
     * directly, so they rely on a non-empty native list.
     */
    public String currentRunningNativeAd() {
        String runningAd = null;
        int len = nativeAdNetworkGroup.size();
        if (len>0 && currentNativeAdNetworkIndex < len) {
            runningAd = nativeAdNetworkGroup.get(currentNativeAdNetworkIndex);
        }

        return runningAd;
    }

    /**
     * Wraps an out-of-range index back to 0 as a side effect; this is what lets the show loops
     * start over at the first network after a pass that found nothing.
     */
    public String currentRunningInterstitialAd() {
        String runningAd = null;
        int len = interstitialAdNetworkGroup.size();
        if (currentInterstitialAdNetworkIndex >= len){
            currentInterstitialAdNetworkIndex = 0;
        }
        if (len>0 && currentInterstitialAdNetworkIndex < len) {
            runningAd = interstitialAdNetworkGroup.get(currentInterstitialAdNetworkIndex);
        }

        return runningAd;
    }

    /**
     * Same wrap-around rule, for the video list.
     */
    public String currentRunningInterstitialVideoAd() {
        String runningAd = null;
        int len = interstitialVideoAdNetworkGroup.size();
        if (currentInterstitialVideoAdNetworkIndex >= len){
            currentInterstitialVideoAdNetworkIndex = 0;
        }
        if (len>0 && currentInterstitialVideoAdNetworkIndex < len) {
            runningAd = interstitialVideoAdNetworkGroup.get(currentInterstitialVideoAdNetworkIndex);
        }

        return runningAd;
    }

    /**
     * Passes the pause on to the AdMob, AdColony and Vungle helpers.
     */
    public void onPause() {
        if (AdMobHelper.getInstance() != null) {
            AdMobHelper.getInstance().onPause();
        }

        if (AdColonyHelper.getInstance() != null) {
            AdColonyHelper.getInstance().onPause();
        }

        if (VungleHelper.getInstance() != null) {
            VungleHelper.getInstance().onPause();
        }
    }

    /**
     * Passes the resume on to the same three helpers as onPause.
     */
    public void onResume() {
        if (AdMobHelper.getInstance() != null) {
            AdMobHelper.getInstance().onResume();
        }

        if (AdColonyHelper.getInstance() != null) {
            AdColonyHelper.getInstance().onResume();
        }

        if (VungleHelper.getInstance() != null) {
            VungleHelper.getInstance().onResume();
        }
    }

    public void onBackPressed() {

    }

    /**
     * Passes the destroy on to the AdMob, MoPub and Vungle helpers.
     */
    public void onDestroy() {
        if (AdMobHelper.getInstance() != null) {
            AdMobHelper.getInstance().onDestroy();
        }

        if (MoPubHelper.getInstance() != null) {
            MoPubHelper.getInstance().onDestroy();
        }

        if (VungleHelper.getInstance() != null) {
            VungleHelper.getInstance().onDestroy();
        }
    }

    /**
     * Called when the reward condition for the notification-triggered ad is met or reset.
     */
    public void saveQualifiedBonus(boolean bValue) {
        bIsQualifiedBonus = bValue;
    }

    /**
     * Three cases. With a notification and no bonus, only a dialog is shown. With a notification
     * and a bonus, reward points become ad-free hours by integer division, so 250 points at a cost
     * of 100 give 2 hours, and a cost of 0 throws ArithmeticException. Without a notification, the
     * delegate gets the bonus flag.
     */
    public void checkQualifiedBunus() {
        if (tmpObjNotification != null && !bIsQualifiedBonus) {
            AlertDialog.Builder builder = new AlertDialog.Builder(controller);

            builder.setTitle("EXAMPLE ADS SDK");
            builder.setMessage("Bạn phai click quang cao moi duoc thuong!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (tmpObjNotification != null && bIsQualifiedBonus) {
            int installedRewardPoints = tmpObjNotification.getInstalledRewardPoints();

            int adFreeHours = installedRewardPoints / ServerConfig.getInstance().getCostOneDayFreeAd();

            NotificationsHelper.getInstance().addAdFreeHours(adFreeHours);

            AlertDialog.Builder builder = new AlertDialog.Builder(controller);

            builder.setTitle("Chúc mừng");
            builder.setMessage(String.format("Bạn được tặng %d giờ không phải xem quảng cáo!", adFreeHours));
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (tmpObjNotification == null) {
            // The plain show path ends here, and the bound Activity learns whether the bonus was
            // earned.
            delegate.onCompleteClickFullAds(bIsQualifiedBonus);
        }
    }

    /**
     * Forwards a banner click to the IMain side of the bound Activity.
     */
    public void onClickBanner() {
        delegateIMain.onClickBannerAd();
    }

    /**
     * True while a Facebook, MoPub or AdMob native load is in progress.
     */
    public boolean getNativeRunning() {
        return NativeAdHelper.getInstance().getLoadingNativeAd() || NativeAdHelper.getInstance().getLoadingNativeMopub() || NativeAdHelper.getInstance().getLoadingNativeAdmob();
    }

    /**
     * A remove-mode call sets the flag. The first normal call after it resets the native index to
     * 0. If the current network already holds an ad, the frequency counter is decremented for a
     * removed network in remove mode and otherwise reset to 0, and the ad is set up. If it holds
     * no ad, the counter is decremented (3 becomes 2) and loadNewAds runs.
     */
    public void showNativeAds(boolean updateFrequencyShowNativeAd, boolean isRemoveNative) {

        if (isRemoveNative) {
            isEnableRemoveNativeAd = true;
        } else {
            if (isEnableRemoveNativeAd) {
                currentNativeAdNetworkIndex = 0;
            }

            isEnableRemoveNativeAd = false;
        }

        // Nothing happens for an empty list, an out-of-range index or names other than facebook,
        // mopub and admob.
        if (getInstance().currentRunningNativeAd() != null) {
            if (getInstance().currentRunningNativeAd().equals("facebook")) {
                if (NativeAdHelper.getInstance().getCurrentNativeAd() != null) {
                    if(updateFrequencyShowNativeAd) {
                        if(isRemoveNative&&checkIsRemoveCurrentNativeNetwork()) {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                        } else {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(0);
                        }
                    }
                    addNativeAd(isRemoveNative);
                } else {
                    if(updateFrequencyShowNativeAd) {
                        ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                    }
                    loadNewAds(isRemoveNative);
                }

            } else if (getInstance().currentRunningNativeAd().equals("mopub")) {
                if (NativeAdHelper.getInstance().getCurrentNativeAdMopub() != null) {
                    if(updateFrequencyShowNativeAd) {
                        if(isRemoveNative&&checkIsRemoveCurrentNativeNetwork()) {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                        } else {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(0);
                        }
                    }
                    addNativeAd(isRemoveNative);
                } else {
                    if(updateFrequencyShowNativeAd) {
                        ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                    }
                    loadNewAds(isRemoveNative);
                }
            } else if (getInstance().currentRunningNativeAd().equals("admob")){
                if (NativeAdHelper.getInstance().getCurrentNativeAdmob() != null) {
                    if(updateFrequencyShowNativeAd) {
                        if(isRemoveNative&&checkIsRemoveCurrentNativeNetwork()) {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                        } else {
                            ServerConfig.getInstance().setFrequencyShowNativeAd(0);
                        }
                    }
                    addNativeAd(isRemoveNative);
                } else {
                    if(updateFrequencyShowNativeAd) {
                        ServerConfig.getInstance().setFrequencyShowNativeAd(ServerConfig.getInstance().getFrequencyShowNativeAd() - 1);
                    }
                    loadNewAds(isRemoveNative);
                }
            }
        }
    }

    /**
     * True when the current native network appears in the removed list. It reads
     * nativeAdNetworkGroup at the current index, so the native list must not be empty.
     */
    public boolean checkIsRemoveCurrentNativeNetwork() {
        boolean check = false;
        for (int j=0;j<removeNativeAdNetworkGroup.size();j++) {
            if (removeNativeAdNetworkGroup.get(j).equals(nativeAdNetworkGroup.get(currentNativeAdNetworkIndex))){
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Hands the cached ad of the current network to the matching delegate setup method; if that
     * network holds no ad, nothing happens.
     */
    private void addNativeAd(boolean isRemoveNative) {
        if (getInstance().currentRunningNativeAd().equals("facebook")){    //facebook
            if (NativeAdHelper.getInstance().getCurrentNativeAd() != null) {
                delegate.setupNativeFBAds(isRemoveNative);
            }
        } else if (getInstance().currentRunningNativeAd().equals("mopub")){ //mopub
            if (NativeAdHelper.getInstance().getCurrentNativeAdMopub() != null) {
                delegate.setupNativeMopubAds(isRemoveNative);
            }
        } else if (getInstance().currentRunningNativeAd().equals("admob")){ //admob
            if (NativeAdHelper.getInstance().getCurrentNativeAdmob() != null) {
                delegate.setupNativeAdmobAds(isRemoveNative);
            }
        }
    }

    /**
     * Runs when Facebook cannot serve. It advances the native index. If it lands on MoPub or AdMob
     * and that network is loading, it waits. If that network has no error, it loads or sets it up.
     * Otherwise, including when it lands on Facebook again, everything falls to the all-fail
     * reset. Example: with [facebook, mopub] and MoPub errored, it resets to index 0.
     */
    private void reCirculateAdNetWorkFB(boolean isRemoveNative){
        getInstance().updateCurrentRunningNativeAd(isRemoveNative);
        if (!getInstance().currentRunningNativeAd().equals("facebook")){
            if (getInstance().currentRunningNativeAd().equals("mopub")){ //mopub
                if (NativeAdHelper.getInstance().getLoadingNativeMopub()) {
                    return;
                }
                if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()){
                    if (!NativeAdHelper.getInstance().getLoadedNativeMopub()){
                        delegate.loadNativeAdMopub();
                        return;
                    }
                    delegate.setupNativeMopubAds(isRemoveNative);
                    return;
                }
            } else if (getInstance().currentRunningNativeAd().equals("admob")){ //admob
                if (NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    return;
                }
                if (!NativeAdHelper.getInstance().getErrorNativeAdmob()){
                    if (!NativeAdHelper.getInstance().getLoadedNativeAdmob()){
                        delegate.loadNativeAdAdmob();
                        return;
                    }
                    delegate.setupNativeAdmobAds(isRemoveNative);
                    return;
                }
            }
        }
        // Reached when the next network is errored or when the rotation came back to Facebook.
        reloadNativeWhenAllNetwokFail(isRemoveNative);
    }

    /**
     * Same fallback for a MoPub failure: Facebook counts as usable only without its error flag and
     * with an error code other than 1203.
     */
    private void reCirculateAdNetworkMopub(boolean isRemoveNative){
        getInstance().updateCurrentRunningNativeAd(isRemoveNative);
        if (!getInstance().currentRunningNativeAd().equals("mopub")){
            if (getInstance().currentRunningNativeAd().equals("facebook")){ //facebook
                if (NativeAdHelper.getInstance().getLoadingNativeAd()) {
                    return;
                }
                // Facebook stays eligible only while its error flag is false and its error code is
                // not 1203.
                if (NativeAdHelper.getInstance().getErrorCodeNativead() != 1203 && !NativeAdHelper.getInstance().getErrorNativead()) {
                    if (!NativeAdHelper.getInstance().getLoadedNativeAd()){
                        delegate.loadNativeAdFacebook();
                        return;
                    }
                    delegate.setupNativeFBAds(isRemoveNative);
                    return;
                }
            } else if (getInstance().currentRunningNativeAd().equals("admob")){ //admob
                if (NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    return;
                }
                if (!NativeAdHelper.getInstance().getErrorNativeAdmob()){
                    if (!NativeAdHelper.getInstance().getLoadedNativeAdmob()){
                        delegate.loadNativeAdAdmob();
                        return;
                    }
                    delegate.setupNativeAdmobAds(isRemoveNative);
                    return;
                }
            }
        }
        reloadNativeWhenAllNetwokFail(isRemoveNative);
    }

    /**
     * Same fallback for an AdMob failure, trying Facebook or MoPub under the same checks.
     */
    private void reCirculateAdNetworkAdmob(boolean isRemoveNative){
        getInstance().updateCurrentRunningNativeAd(isRemoveNative);
        if (!getInstance().currentRunningNativeAd().equals("admob")){
            if (getInstance().currentRunningNativeAd().equals("facebook")){ //facebook
                if (NativeAdHelper.getInstance().getLoadingNativeAd()) {
                    return;
                }
                if (NativeAdHelper.getInstance().getErrorCodeNativead() != 1203 && !NativeAdHelper.getInstance().getErrorNativead()) {
                    if (!NativeAdHelper.getInstance().getLoadedNativeAd()){
                        delegate.loadNativeAdFacebook();
                        return;
                    }
                    delegate.setupNativeFBAds(isRemoveNative);
                    return;
                }
            } else if (getInstance().currentRunningNativeAd().equals("mopub")){ //mopub
                if (NativeAdHelper.getInstance().getLoadingNativeMopub()) {
                    return;
                }
                if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()){
                    if (!NativeAdHelper.getInstance().getLoadedNativeMopub()){
                        delegate.loadNativeAdMopub();
                        return;
                    }
                    delegate.setupNativeMopubAds(isRemoveNative);
                    return;
                }
            }
        }
        reloadNativeWhenAllNetwokFail(isRemoveNative);
    }

    /**
     * Resets the index and all three error flags and starts over with loadNewAds. The
     * isAllNativeFail guard stops the loop loadNewAds, recirculate, reset, loadNewAds after a
     * second full failure until a caller clears the flag.
     */
    private void reloadNativeWhenAllNetwokFail(boolean isRemoveNative){
        if (!isAllNativeFail) {
            isAllNativeFail = true;
            currentNativeAdNetworkIndex = 0; //reset index to first index
            //reset error flag
            NativeAdHelper.getInstance().setErrorNativead(false);
            NativeAdHelper.getInstance().setErrorNativeAdmob(false);
            NativeAdHelper.getInstance().setErrorNativeMopub(false);
            loadNewAds(isRemoveNative);
        }
    }

    /**
     * Acts only when recirculation is 0 or 1; any other value does nothing. With 0, it stays on
     * the current network unless that network is errored, or is a removed network in remove mode;
     * then it recirculates. While that network is loading it waits. If no ad is loaded it asks for
     * a load, otherwise it asks for setup.
     */
    public void loadNewAds(boolean isRemoveNative) {
        if (ServerConfig.getInstance().getRecirculateAdNetworkEnable() == 0) { //OFF recirculate
            if (getInstance().currentRunningNativeAd().equals("facebook")) { //Facebook
                if (!NativeAdHelper.getInstance().getLoadingNativeAd()) {
                    // Facebook with error code 1203 recirculates just as it does when its error
                    // flag is set.
                    if (NativeAdHelper.getInstance().getErrorCodeNativead() != 1203) {
                        if (!NativeAdHelper.getInstance().getErrorNativead()) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeAd()) {
                                if (isRemoveNative) {   //if native removed
                                    if (checkIsRemoveCurrentNativeNetwork()) {
                                        reCirculateAdNetWorkFB(isRemoveNative);
                                    } else {
                                        if (delegate != null) {
                                            delegate.loadNativeAdFacebook();
                                        }
                                    }
                                } else {
                                    if (delegate != null) {
                                        delegate.loadNativeAdFacebook();
                                    }
                                }
                            } else {
                                if (isRemoveNative) {   //if native removed
                                    if (checkIsRemoveCurrentNativeNetwork()) {
                                        reCirculateAdNetWorkFB(isRemoveNative);
                                    } else {
                                        if (delegate != null) {
                                            delegate.setupNativeFBAds(isRemoveNative);
                                        }
                                    }
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeFBAds(isRemoveNative);
                                    }
                                }
                            }
                        } else {
                            reCirculateAdNetWorkFB(isRemoveNative);
                        }
                    } else {
                        reCirculateAdNetWorkFB(isRemoveNative);
                    }
                }
            } else if (getInstance().currentRunningNativeAd().equals("mopub")) {
                if (!NativeAdHelper.getInstance().getLoadingNativeMopub()) {
                    if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()) {
                        if (!NativeAdHelper.getInstance().getLoadedNativeMopub()) {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    reCirculateAdNetworkMopub(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.loadNativeAdMopub();
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.loadNativeAdMopub();
                                }
                            }
                        } else {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    reCirculateAdNetworkMopub(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeMopubAds(isRemoveNative);
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.setupNativeMopubAds(isRemoveNative);
                                }
                            }
                        }
                    } else {
                        reCirculateAdNetworkMopub(isRemoveNative);
                    }
                }
            } else if (getInstance().currentRunningNativeAd().equals("admob")) {
                if (!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    if (!NativeAdHelper.getInstance().getErrorNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getLoadedNativeAdmob()) {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    reCirculateAdNetworkAdmob(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.loadNativeAdAdmob();
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.loadNativeAdAdmob();
                                }
                            }
                        } else {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    reCirculateAdNetworkAdmob(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeAdmobAds(isRemoveNative);
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.setupNativeAdmobAds(isRemoveNative);
                                }
                            }
                        }
                    } else {
                        reCirculateAdNetworkAdmob(isRemoveNative);
                    }
                }
            }
        } else if(ServerConfig.getInstance().getRecirculateAdNetworkEnable() == 1) { //recirculate always ON
            if (getInstance().currentRunningNativeAd().equals("mopub")) {
                if ((!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAd())&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()) {
                        if (NativeAdHelper.getInstance().getLoadedNativeMopub()) {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    loadNativeAd(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeMopubAds(isRemoveNative);
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.setupNativeMopubAds(isRemoveNative);
                                }
                            }
                        } else {
                            loadNativeAd(isRemoveNative);
                        }
                    } else {
                        loadNativeAd(isRemoveNative);
                    }
                }
            } else if (getInstance().currentRunningNativeAd().equals("facebook")) {
                if ((!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub())&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    if (!NativeAdHelper.getInstance().getErrorNativead() && NativeAdHelper.getInstance().getErrorCodeNativead() != 1203) {
                        if (NativeAdHelper.getInstance().getLoadedNativeAd()) {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    loadNativeAd(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeFBAds(isRemoveNative);
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.setupNativeFBAds(isRemoveNative);
                                }
                            }
                        } else {
                            loadNativeAd(isRemoveNative);
                        }
                    } else {
                        loadNativeAd(isRemoveNative);
                    }
                }
            } else if (getInstance().currentRunningNativeAd().equals("admob")) {
                if ((!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub())&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                    if (!NativeAdHelper.getInstance().getErrorNativeAdmob()) {
                        if (NativeAdHelper.getInstance().getLoadedNativeAdmob()) {
                            if (isRemoveNative) {   //if native removed
                                if (checkIsRemoveCurrentNativeNetwork()) {
                                    loadNativeAd(isRemoveNative);
                                } else {
                                    if (delegate != null) {
                                        delegate.setupNativeAdmobAds(isRemoveNative);
                                    }
                                }
                            } else {
                                if (delegate != null) {
                                    delegate.setupNativeAdmobAds(isRemoveNative);
                                }
                            }
                        } else {
                            loadNativeAd(isRemoveNative);
                        }
                    } else {
                        loadNativeAd(isRemoveNative);
                    }
                }
            }
        }
    }

    /**
     * Advances once. If the new network has no error flag, it is loaded straight away. Otherwise
     * it advances once more and loads that network only if nothing is loading, it has no error and
     * it is not already loaded. Example: from facebook in [facebook, mopub, admob], it moves to
     * mopub; with mopub errored it moves to admob and calls loadNativeAdAdmob.
     */
    public void loadNativeAd(boolean isRemoveNative) {
        getInstance().updateCurrentRunningNativeAd(isRemoveNative);
        if (getInstance().currentRunningNativeAd().equals("mopub")) { //mopub
            if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()) {
                delegate.loadNativeAdMopub();
            } else {
                getInstance().updateCurrentRunningNativeAd(isRemoveNative);
                if (getInstance().currentRunningNativeAd().equals("facebook")) { //facebook
                    if (!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativead() && NativeAdHelper.getInstance().getErrorCodeNativead() != 1203) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeAd()) {
                                delegate.loadNativeAdFacebook();
                            }
                        }
                    }
                } else if (getInstance().currentRunningNativeAd().equals("admob")) { //admob
                    if (!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativeAdmob()) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeAdmob()) {
                                delegate.loadNativeAdAdmob();
                            }
                        }
                    }
                }
            }
        } else if (getInstance().currentRunningNativeAd().equals("facebook")) { //facebook
            if (!NativeAdHelper.getInstance().getErrorNativead() && NativeAdHelper.getInstance().getErrorCodeNativead() != 1203) {
                delegate.loadNativeAdFacebook();
            } else {
                getInstance().updateCurrentRunningNativeAd(isRemoveNative);
                if (getInstance().currentRunningNativeAd().equals("mopub")) { //mopub
                    if (!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeMopub()) {
                                delegate.loadNativeAdMopub();
                            }
                        }
                    }
                } else if (getInstance().currentRunningNativeAd().equals("admob")) { //admob
                    if (!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativeAdmob()) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeAdmob()) {
                                delegate.loadNativeAdAdmob();
                            }
                        }
                    }
                }
            }
        } else if (getInstance().currentRunningNativeAd().equals("admob")) { //admob
            if (!NativeAdHelper.getInstance().getErrorNativeAdmob()) {
                delegate.loadNativeAdAdmob();
            } else {
                getInstance().updateCurrentRunningNativeAd(isRemoveNative);
                if (getInstance().currentRunningNativeAd().equals("mopub")) { //mopub
                    if (!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativeAdMopub()) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeMopub()) {
                                delegate.loadNativeAdMopub();
                            }
                        }
                    }
                } else if (getInstance().currentRunningNativeAd().equals("facebook")) { //facebook
                    if (!NativeAdHelper.getInstance().getLoadingNativeAd()&&!NativeAdHelper.getInstance().getLoadingNativeMopub()&&!NativeAdHelper.getInstance().getLoadingNativeAdmob()) {
                        if (!NativeAdHelper.getInstance().getErrorNativead() && NativeAdHelper.getInstance().getErrorCodeNativead() != 1203) {
                            if (!NativeAdHelper.getInstance().getLoadedNativeAd()) {
                                delegate.loadNativeAdFacebook();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gates run in order: the open-app countdown, then the between-ads expiry, then the pro
     * product type 2, then the ad-free hours. The method returns true only when all of them pass.
     * In debug mode each block shows a dialog naming its reason.
     */
    public boolean checkShowInterstitial() {
        boolean bResult = false;

        if (!bAllowShowInterstitial) {
            if (DebugConfig.isDebugMode){
                AlertDialog.Builder builder = new AlertDialog.Builder(controller);

                builder.setTitle("Thông báo");
                builder.setMessage("Không hiện được vì chưa hết thời gian config!");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else if (AppDataManager.getInstance().interstitialAdFreeExpiredDate > System.currentTimeMillis()) {
            if (DebugConfig.isDebugMode){
                AlertDialog.Builder builder = new AlertDialog.Builder(controller);

                builder.setTitle("EXAMPLE ADS SDK");

                // Integer division truncates, so an expiry 45500 ms away reports 45 s.
                long freeSeconds = (AppDataManager.getInstance().interstitialAdFreeExpiredDate - System.currentTimeMillis()) / 1000;

                builder.setMessage(String.format("showInterstitialAd:In %ds remaining of interstitial ad free time interval.", freeSeconds));
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            // Once the expiry has passed, it is stored as -1, which always lies in the past, so
            // later calls skip straight to the remaining checks.
            AppDataManager.getInstance().saveInterstitialAdFreeExpiredDate(-1L);
            if (AppDataManager.getInstance().productType == 2) {
                Log.d(LOG, "showInterstitialAd:NOT SHOW because this is Pro Version");
                if (DebugConfig.isDebugMode){
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller);

                    builder.setTitle("EXAMPLE ADS SDK");
                    builder.setMessage("showInterstitialAd:NOT SHOW because this is Pro Version.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else if (NotificationsHelper.getInstance().isInAdFreeTime()) {
                if (DebugConfig.isDebugMode){
                    AlertDialog.Builder builder = new AlertDialog.Builder(controller);

                    builder.setTitle("EXAMPLE ADS SDK");
                    builder.setMessage("showInterstitialAd: NOT SHOW because In Ad-Free time!");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {
                bResult = true;
            }
        }

        return bResult;
    }

    /**
     * Countdown for the open-app ad-free period: onFinish allows interstitials again and clears
     * the reference that configure uses to cancel an older timer.
     */
    private class CountDownTimerFullScreenAdFreeWhenOpenApp extends CountDownTimer {
        public CountDownTimerFullScreenAdFreeWhenOpenApp(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // From here on, unforced interstitials depend only on the remaining checks in
            // checkShowInterstitial.
            bAllowShowInterstitial = true;

            if (countDownTimerFullScreenAdFreeWhenOpenApp != null) {
                countDownTimerFullScreenAdFreeWhenOpenApp.cancel();
                countDownTimerFullScreenAdFreeWhenOpenApp = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
