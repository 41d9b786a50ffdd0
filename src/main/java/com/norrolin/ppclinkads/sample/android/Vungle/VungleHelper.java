package com.norrolin.ppclinkads.sample.android.Vungle;

import android.app.Activity;
import android.util.Log;

import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.OnWatchedAdsListener;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.Utils;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Lazily created singleton wrapping the Vungle SDK; instance is made on the first getInstance
 * call.
 */
public class VungleHelper {

    public static VungleHelper instance;
    VunglePub vunglePub;
    private Activity controller;
    private ICloseInterstitalAd iCloseInterstitalAd;
    private String LOG = VungleHelper.class.getSimpleName();

    /**
     * Event listener for video ads:
     * onAdEnd: called when the user exits the advertisement
     * onAdStart: called when the ad begins
     * onAdUnavailable: called when no ad is available
     * onAdPlayableChanged: called when the ad playable state changes
     */
    private final EventListener vungleDefaultListener = new EventListener() {
        @Override
        public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            //First param: whether user completed the advertisement. If True, then user get bonus credit
            //Second param: whether user clicked the call to action. If True, then user get bonus credit
            Log.d(LOG, "onAdEnd");
            // The close callback fires on every ad end, before any bonus handling, whether or not
            // the view qualified.
            if (iCloseInterstitalAd != null) {
                iCloseInterstitalAd.onCloseInterstitialAd();
            }

            // A completed view or a call-to-action click counts as qualified; the bonus flag is
            // saved before the check reads it.
            if(wasSuccessfulView||wasCallToActionClicked){
                MediationAdHelper.getInstance().saveQualifiedBonus(true);
                MediationAdHelper.getInstance().checkQualifiedBunus();

                // Leaves this default listener as the only one, then re-runs configure with the
                // last activity, which re-inits the SDK while online.
                if (vunglePub != null) {
                    vunglePub.setEventListeners(vungleDefaultListener);
                    if (controller != null) {
                        configure(controller);
                    }
                }
            }
            else{
                MediationAdHelper.getInstance().checkQualifiedBunus();
            }

            // The watched listener is one-shot: it is cleared after firing, so each later ad needs
            // setOnWatchedAdsListener again.
            if(onWatchedAdsListener!=null){
                onWatchedAdsListener.onWatched();
                onWatchedAdsListener = null;
            }
        }

        @Override
        public void onAdStart() {
        }

        @Override
        public void onAdUnavailable(String reason) {
            //No advertisement is available
            onWatchedAdsListener = null;
        }

        @Deprecated
        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            Log.d("DefaultListener", "This is a default eventlistener. " + isAdPlayable);
        }
    };

    OnWatchedAdsListener onWatchedAdsListener = null;

    public static VungleHelper getInstance() {
        if (instance == null) {
            instance = new VungleHelper();
        }
        return instance;
    }

    /**
     * The activity is stored even when offline, but vunglePub is only assigned and the listener
     * only registered when a connection exists. Init is posted to the UI thread and skipped for a
     * null or finishing activity.
     */
    public void configure(final Activity activity) {
        controller = activity;
        if (Utils.checkInternetConnection(controller) == true) {
            vunglePub = VunglePub.getInstance();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Init Vungle sdk with the app id from server config
                        vunglePub.init(activity, ServerConfig.getInstance().getAdid_vungle());
                    }
                });
            }
            //Register the default listener for ad events
            vunglePub.setEventListeners(vungleDefaultListener);
        }
    }

    /**
     * Show Interstitial Ad from Vungle with callback when ads end
     * @param delegate -> callback onCloseInterstitialAd()
     */
    public void showVideoInterstitial(ICloseInterstitalAd delegate) {
        // Replaces any earlier delegate. Needs configure to have run while online, since vunglePub
        // is only assigned there.
        iCloseInterstitalAd = delegate;
        vunglePub.playAd();
    }

    /**
     * Reports false until configure has assigned the SDK.
     */
    public boolean isInterstitialVideoReady() {
        if (vunglePub != null) {
            return vunglePub.isAdPlayable();
        }
        return false;
    }

    public void onPause() {
        if (vunglePub != null) {
            vunglePub.onPause();
        }
    }

    public void onResume() {
        if (vunglePub != null) {
            vunglePub.onResume();
        }
    }

    /**
     * Only unregisters the default listener; vunglePub stays assigned.
     */
    public void onDestroy() {
        if (vunglePub != null) {
            if (vungleDefaultListener != null) {
                vunglePub.removeEventListeners(vungleDefaultListener);
            }
        }
    }


    public void setOnWatchedAdsListener(OnWatchedAdsListener onWatchedAdsListener) {
        this.onWatchedAdsListener = onWatchedAdsListener;
    }
}
