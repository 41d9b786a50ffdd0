/*
 * Holds one shared set of ad settings that starts at fixed defaults and is overlaid by each JSON
 * passed to updateFromJson, so a later config wins only for the keys it carries. Callers apply a
 * config first and then read the values through the getters. The native-ad counter sits beside the
 * settings, but no config ever changes it.
 */
package com.norrolin.ppclinkads.sample.android.data;

import org.json.JSONObject;

/**
 * Singleton holding the ad settings: the "#"-separated mediation lists, the ad ids, and the
 * timing and reward values. Values come from a config in JSON (the default shipped with the app,
 * then the one from the config server); keys missing from a JSON keep their current value.
 */
public class ServerConfig {

    /**
     * Created on the first getInstance call and kept for the life of the process, so every caller
     * reads and updates the same values.
     */
    private static ServerConfig instance;

    // Mediation lists, e.g. "admob#mopub"
    private String mediationConfigAdBanner = "";
    /**
     * Each list stays empty until a config supplies it.
     */
    private String mediationConfigInterstitial = "";
    private String mediationConfigVideoInterstitial = "";
    private String mediationConfigNativeAd = "";

    // Ad ids
    private String adidAdmobBanner = "";
    private String adidAdmobInterstitial = "";
    private String adidAdmobInterstitialVideo = "";
    private String adidAdmobNative = "";
    private String adidMopubBanner = "";
    private String adidMopubInterstitial = "";
    private String adidMopubInterstitialVideo = "";
    private String adidMopubNative = "";
    private String adidFacebookNative = "";
    private String adidAdcolonyAppid = "";
    private String adidAdcolonyZoneid = "";
    private String adidVungle = "";

    // Rules
    private int percentVideoInterstitalAd = 0;
    private int recirculateAdNetworkEnable = 0;
    /**
     * Both intervals stay at 0 until a config sets them.
     */
    private long fullScreenAdFreeWhenOpenAppTimeInterval = 0;
    private long fullScreenAdFreeBetweenAdShowMinTimeInterval = 0;
    /**
     * The cost defaults to 1. Under the points / cost rule, 48 points at a cost of 24 grant 2
     * hours, while at the default cost of 1 they grant 48 hours.
     */
    private int costOneDayFreeAd = 1;

    // Where NotificationsHelper loads the server config from
    private String configServerUrl = "";

    // Runtime counter, not part of the config
    private int frequencyShowNativeAd = 0;

    /**
     * Lazily creates the single instance on first use. Its values then last until the process
     * ends.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /**
     * Copies the values present in the JSON; absent keys keep the current value.
     */
    public void updateFromJson(JSONObject json) {
        // A null config is ignored, leaving every value as it was.
        if (json == null) {
            return;
        }
        // Each opt call passes the current value as its fallback, so a key missing from this JSON
        // keeps whatever an earlier config set. For example, once the default config sets
        // adid_vungle, a server config without that key leaves it unchanged.
        mediationConfigAdBanner = json.optString("NORROLINMediationConfig_AdBanner", mediationConfigAdBanner);
        mediationConfigInterstitial = json.optString("NORROLINMediationConfig_Interstitial", mediationConfigInterstitial);
        mediationConfigVideoInterstitial = json.optString("NORROLINMediationConfig_VideoInterstitial", mediationConfigVideoInterstitial);
        mediationConfigNativeAd = json.optString("NORROLINMediationConfig_NativeAd", mediationConfigNativeAd);

        adidAdmobBanner = json.optString("adid_admob_banner", adidAdmobBanner);
        adidAdmobInterstitial = json.optString("adid_admob_interstitial", adidAdmobInterstitial);
        adidAdmobInterstitialVideo = json.optString("adid_admob_interstitial_video", adidAdmobInterstitialVideo);
        adidAdmobNative = json.optString("adid_admob_native", adidAdmobNative);
        adidMopubBanner = json.optString("adid_mopub_banner", adidMopubBanner);
        adidMopubInterstitial = json.optString("adid_mopub_interstitial", adidMopubInterstitial);
        adidMopubInterstitialVideo = json.optString("adid_mopub_interstitial_video", adidMopubInterstitialVideo);
        adidMopubNative = json.optString("adid_mopub_native", adidMopubNative);
        adidFacebookNative = json.optString("adid_facebook_native", adidFacebookNative);
        adidAdcolonyAppid = json.optString("adid_adcolony_appid", adidAdcolonyAppid);
        adidAdcolonyZoneid = json.optString("adid_adcolony_zoneid", adidAdcolonyZoneid);
        adidVungle = json.optString("adid_vungle", adidVungle);

        // The numbers go through optInt and optLong, so a value that cannot be read as a number
        // also falls back to the current value.
        percentVideoInterstitalAd = json.optInt("percent_video_interstitial_ad", percentVideoInterstitalAd);
        recirculateAdNetworkEnable = json.optInt("recirculate_ad_network_enable", recirculateAdNetworkEnable);
        fullScreenAdFreeWhenOpenAppTimeInterval = json.optLong("fullscreen_ad_free_when_open_app_time_interval", fullScreenAdFreeWhenOpenAppTimeInterval);
        fullScreenAdFreeBetweenAdShowMinTimeInterval = json.optLong("fullscreen_ad_free_between_ad_show_min_time_interval", fullScreenAdFreeBetweenAdShowMinTimeInterval);
        costOneDayFreeAd = json.optInt("cost_one_day_free_ad", costOneDayFreeAd);
        // A config can replace this URL as well. NotificationsHelper reads it when a load starts,
        // so a new URL only takes effect on the next load.
        configServerUrl = json.optString("config_server_url", configServerUrl);
    }

    public String getNORROLINMediationConfig_AdBanner() {
        return mediationConfigAdBanner;
    }

    public String getNORROLINMediationConfig_Interstitial() {
        return mediationConfigInterstitial;
    }

    public String getNORROLINMediationConfig_VideoInterstitial() {
        return mediationConfigVideoInterstitial;
    }

    public String getNORROLINMediationConfig_NativeAd() {
        return mediationConfigNativeAd;
    }

    public String getAdid_admob_banner() {
        return adidAdmobBanner;
    }

    public String getAdid_admob_interstitial() {
        return adidAdmobInterstitial;
    }

    public String getAdid_admob_interstitial_video() {
        return adidAdmobInterstitialVideo;
    }

    public String getAdid_admob_native() {
        return adidAdmobNative;
    }

    public String getAdid_mopub_banner() {
        return adidMopubBanner;
    }

    public String getAdid_mopub_interstitial() {
        return adidMopubInterstitial;
    }

    public String getAdid_mopub_interstitial_video() {
        return adidMopubInterstitialVideo;
    }

    public String getAdid_mopub_native() {
        return adidMopubNative;
    }

    public String getAdid_facebook_native() {
        return adidFacebookNative;
    }

    public String getAdid_adcolony_appid() {
        return adidAdcolonyAppid;
    }

    public String getAdid_adcolony_zoneid() {
        return adidAdcolonyZoneid;
    }

    public String getAdid_vungle() {
        return adidVungle;
    }

    /**
     * Share of image-or-video interstitial choices that prefer video, 0 to 100.
     */
    public int getPercentVideoInterstitalAd() {
        return percentVideoInterstitalAd;
    }

    /**
     * 0: stay on a network while it works; 1: move on after every ad.
     */
    public int getRecirculateAdNetworkEnable() {
        return recirculateAdNetworkEnable;
    }

    /**
     * Seconds without interstitials after the app opens.
     */
    public long getFullScreenAdFreeWhenOpenAppTimeInterval() {
        return fullScreenAdFreeWhenOpenAppTimeInterval;
    }

    /**
     * Minimum seconds between two interstitials.
     */
    public long getFullScreenAdFreeBetweenAdShowMinTimeInterval() {
        return fullScreenAdFreeBetweenAdShowMinTimeInterval;
    }

    /**
     * Cost of ad-free time in reward points: the bonus grants points / cost hours.
     */
    public int getCostOneDayFreeAd() {
        return costOneDayFreeAd;
    }

    public String getConfigServerUrl() {
        return configServerUrl;
    }

    /**
     * This is a runtime counter only: updateFromJson never writes it, so it survives config loads
     * and starts at 0 in each process.
     */
    public int getFrequencyShowNativeAd() {
        return frequencyShowNativeAd;
    }

    /**
     * Callers set the counter directly, with no range check.
     */
    public void setFrequencyShowNativeAd(int frequencyShowNativeAd) {
        this.frequencyShowNativeAd = frequencyShowNativeAd;
    }
}
