package com.norrolin.ppclinkads.sample.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrolin.ppclinkads.sample.android.R;
import com.norrolin.ppclinkads.sample.android.data.DebugConfig;
import com.norrolin.ppclinkads.sample.android.data.ServerConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Singleton for the app's stored ad state. init reads the default config shipped with the app
 * into ServerConfig and rebuilds the mediation lists from it.
 */
public class AppDataManager {

    private static final String LOG = AppDataManager.class.getSimpleName();
    private static final String PREFS_NAME = "ads_app_data";
    private static final String KEY_PREMIUM_USER = "isPremiumUser";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_INTERSTITIAL_AD_FREE_EXPIRED_DATE = "interstitialAdFreeExpiredDate";

    private static AppDataManager instance;

    private Context context;

    /**
     * As stored on the device; nothing in this code changes them.
     */
    public boolean isPremiumUser = false;
    public int productType = 0;

    /**
     * Time in ms (System.currentTimeMillis) until which no interstitial shows; -1 when none.
     */
    public long interstitialAdFreeExpiredDate = -1L;

    public static AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /**
     * Reads the stored values and the default config, then rebuilds the four mediation lists.
     */
    public void init(Context ctx, boolean debugMode) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DebugConfig.isDebugMode = debugMode;

        SharedPreferences prefs = getPrefs();
        isPremiumUser = prefs.getBoolean(KEY_PREMIUM_USER, false);
        productType = prefs.getInt(KEY_PRODUCT_TYPE, 0);
        interstitialAdFreeExpiredDate = prefs.getLong(KEY_INTERSTITIAL_AD_FREE_EXPIRED_DATE, -1L);

        JSONObject defaultConfig = readDefaultConfig(context);
        if (defaultConfig != null) {
            ServerConfig.getInstance().updateFromJson(defaultConfig);
        }

        MediationAdHelper.getInstance().updateBannerAdNetworkGroup();
        MediationAdHelper.getInstance().updateInterstitialAdNetworkGroup();
        MediationAdHelper.getInstance().updateInterstitialVideoAdNetworkGroup();
        MediationAdHelper.getInstance().updateNativeAdNetwordGroup();
    }

    /**
     * A positive duration (ms) sets the expiry to now plus that; anything else (e.g. -1) clears it.
     * The value is kept across starts.
     */
    public void saveInterstitialAdFreeExpiredDate(long durationMillis) {
        if (durationMillis > 0) {
            interstitialAdFreeExpiredDate = System.currentTimeMillis() + durationMillis;
        } else {
            interstitialAdFreeExpiredDate = -1L;
        }
        if (context != null) {
            getPrefs().edit().putLong(KEY_INTERSTITIAL_AD_FREE_EXPIRED_DATE, interstitialAdFreeExpiredDate).apply();
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static JSONObject readDefaultConfig(Context ctx) {
        try (InputStream in = ctx.getResources().openRawResource(R.raw.ads_default_config)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(LOG, "Cannot read the default ad config", e);
            return null;
        }
    }
}
