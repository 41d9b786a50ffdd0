package com.norrolin.ppclinkads.sample.android.AdColony;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.ICloseInterstitalAd;
import com.norrolin.ppclinkads.sample.android.delegate.OnWatchedAdsListener;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;
import com.norrolin.ppclinkads.sample.android.utils.Utils;

/**
 * Singleton wrapper for AdColony video ads. Attempt-finished callbacks update MediationAdHelper
 * bonus state and notify the stored listeners.
 */
public class AdColonyHelper implements AdColonyAdListener, AdColonyAdAvailabilityListener {
    public static AdColonyHelper instance;
    private String LOG = AdColonyHelper.class.getSimpleName();
    // bien khai bao de dung cho show video
    private AdColonyVideoAd adColonyVideoAd;
    private Activity controller;
    private boolean bConfiguredSuccess = false;
    // bien callback khi xem quang cao ok
    OnWatchedAdsListener onWatchedAdsListener = null;

    /**
     * Ham khoi tao quang cao AdColony
     *
     * @param activity
     */
    public void configure(Activity activity) {
        // Kept for resume() and the key notice. Replaced on each configure call.
        controller = activity;
        // kiem tra mang internet
        if (Utils.checkInternetConnection(controller)) {
            // lay key tu bien server config
            String appID = ServerConfig.getInstance().getAdid_adcolony_appid();
            String zoneID = ServerConfig.getInstance().getAdid_adcolony_zoneid();
            // neu key quang cao chua thay se hien thong bao
            if (appID.length() == 0 || zoneID.length() == 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(controller);
                alertDialog.setTitle("EXAMPLE ADS SDK");
                alertDialog.setMessage("Bạn chưa thay key quảng cáo AdColony. Xin mời xem lấy key trên file google docs như đã hướng dẫn hoặc liên hệ admin để sinh key. Xin cám ơn!");
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.create().show();
            }

            // When called off the UI thread, configure is posted, and the listener and ad setup
            // below may run before it.
            activity.runOnUiThread(
            		new Runnable() {
						
						@Override
						public void run() {
							AdColony.configure(controller,  "version:1.0,store:google", appID, zoneID);
						}
					}
            );
						
            AdColony.addAdAvailabilityListener(this);

            adColonyVideoAd = new AdColonyVideoAd(ServerConfig.getInstance().getAdid_adcolony_zoneid()).withListener(this);
            // Reached only when a connection was present. Without one, none of the setup happens.
            bConfiguredSuccess = true;
        }
    }

    // tra ve bien static
    public static AdColonyHelper getInstance(){
        // Created lazily on the first call, with no locking.
        if (instance == null) {
            instance = new AdColonyHelper();
        }

        return instance;
    }

    // goi ham nay trong onPause
    public void onPause(){
        if(AdColony.isConfigured()) {
            AdColony.pause();
        }
    }

    // goi ham nay trong onResume
    public void onResume(){
        // resume needs an activity, so it is skipped until configure has stored one.
        if(controller != null && AdColony.isConfigured()) {
            AdColony.resume(controller);
        }
    }

    // callback khi quang cao dong lai
    private ICloseInterstitalAd iCloseInterstitalAd;
    public void showVideoInterstitial(ICloseInterstitalAd iCloseInterstitalAd) {
        // Kept after this call and invoked at the end of every later attempt, including those from
        // showVideoInterstitials.
        this.iCloseInterstitalAd = iCloseInterstitalAd;
        // Stays null if configure found no connection; then nothing is shown and the callback does
        // not fire.
        if(adColonyVideoAd != null)
            adColonyVideoAd.show();
    }
    
    // show quang cao theo zone ID truyen vao
    public void showVideoInterstitials(String zoneID) {

        // One-off ad for the given zone. It shares this listener, so its end also runs the bonus
        // handling and stored callbacks.
        new AdColonyVideoAd(zoneID).withListener(this).show();
    }

    // khong dung den
    @Override
    public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {

    }

    /**
     * Goi khi lan hien quang cao ket thuc
     * @param ad
     */
    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        // call back
        if (iCloseInterstitalAd != null) {
            iCloseInterstitalAd.onCloseInterstitialAd();
        }
        Log.d(LOG, "onAdColonyAdAttemptFinished");

        // quang cao da duoc hien ra
        if (ad.shown()) {
            // A shown ad records the bonus. The used ad is then replaced by a fresh one for the
            // next show.
            MediationAdHelper.getInstance().saveQualifiedBonus(true);
            MediationAdHelper.getInstance().checkQualifiedBunus();

            // gan lai nguon bien lan show sau
            if(adColonyVideoAd != null)
                adColonyVideoAd.canceled();

            adColonyVideoAd = new AdColonyVideoAd(ServerConfig.getInstance().getAdid_adcolony_zoneid()).withListener(this);
        }
        else {
            // quang cao khong hien ra
            MediationAdHelper.getInstance().checkQualifiedBunus();
        }
        // xu ly chung o day
        if (onWatchedAdsListener != null)
            onWatchedAdsListener.onWatched();
        // The watched listener is one-shot: it is cleared after each attempt, whether or not the
        // ad was shown.
        onWatchedAdsListener = null;
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        Log.d(LOG, "onAdColonyAdStarted");
    }

	public boolean isInterstitialVideoReady() {
		String status = AdColony.statusForZone(ServerConfig.getInstance().getAdid_adcolony_zoneid());
		// Ready only when the zone status is "active", ignoring case. A null status counts as not
		// ready.
		return status != null && status.equalsIgnoreCase("active");
	}
	public void setOnWatchedAdsListener(OnWatchedAdsListener onWatchedAdsListener) {
		this.onWatchedAdsListener = onWatchedAdsListener;
	}

}
