package com.norrolin.ppclinkads.sample.android.Notifications;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norrolin.ppclinkads.sample.android.data.ServerConfig;
import com.norrolin.ppclinkads.sample.android.delegate.INotificationsHelper;
import com.norrolin.ppclinkads.sample.android.utils.MediationAdHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton that loads the server config (ad settings plus the promoted apps) and keeps the
 * ad-free time a bonus grants. The load runs off the UI thread; its result is applied and
 * reported on the UI thread. A failed load keeps the current (default) values.
 */
public class NotificationsHelper {

    private static final String LOG = NotificationsHelper.class.getSimpleName();
    private static final String PREFS_NAME = "ads_notifications";
    private static final String KEY_AD_FREE_END_TIME = "adFreeEndTime";
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 5000;

    private static NotificationsHelper instance;

    private INotificationsHelper delegate;
    private Context appContext;
    private String packageName;
    private List<Notification> notifications = new ArrayList<Notification>();
    private long adFreeEndTime = -1L;
    private volatile boolean bLoading = false;

    public static NotificationsHelper getInstance() {
        if (instance == null) {
            instance = new NotificationsHelper();
        }
        return instance;
    }

    /**
     * Keeps the activity (told on success if it implements INotificationsHelper) and, when
     * bLoadServerConfig is true, loads the config from the URL the current config names. Promoted
     * apps with this package name are left out.
     */
    public void configure(Activity activity, boolean bLoadServerConfig, String packageName) {
        if (activity == null) {
            return;
        }
        delegate = (activity instanceof INotificationsHelper) ? (INotificationsHelper) activity : null;
        this.packageName = packageName;
        if (appContext == null) {
            appContext = activity.getApplicationContext();
            readAdFreeEndTime();
        }

        if (bLoadServerConfig) {
            loadServerConfig(activity);
        }
    }

    private void loadServerConfig(final Activity activity) {
        final String url = ServerConfig.getInstance().getConfigServerUrl();
        if (url == null || url.length() == 0) {
            Log.w(LOG, "No config server URL; keeping the default config");
            return;
        }
        if (bLoading) {
            return;
        }
        bLoading = true;
        final String ownPackage = packageName;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject json = new JSONObject(httpGet(url));
                    final List<Notification> loaded = parseNotifications(json, ownPackage);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyConfig(json, loaded);
                        }
                    });
                } catch (Exception e) {
                    Log.w(LOG, "Cannot load the server config from " + url + "; keeping the default config: " + e);
                } finally {
                    bLoading = false;
                }
            }
        }, "ads-config-loader").start();
    }

    private void applyConfig(JSONObject json, List<Notification> loaded) {
        ServerConfig.getInstance().updateFromJson(json);
        notifications = loaded;

        MediationAdHelper.getInstance().updateBannerAdNetworkGroup();
        MediationAdHelper.getInstance().updateInterstitialAdNetworkGroup();
        MediationAdHelper.getInstance().updateInterstitialVideoAdNetworkGroup();
        MediationAdHelper.getInstance().updateNativeAdNetwordGroup();

        Log.d(LOG, "Server config loaded, " + loaded.size() + " promoted app(s)");
        if (delegate != null) {
            delegate.onGetConfigSuccess();
        }
    }

    private static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static List<Notification> parseNotifications(JSONObject json, String ownPackage) {
        List<Notification> result = new ArrayList<Notification>();
        JSONArray array = json.optJSONArray("notifications");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Notification notification = Notification.fromJson(item);
                if (ownPackage != null && ownPackage.equals(notification.getPackageName())) {
                    continue;
                }
                result.add(notification);
            }
        }
        return result;
    }

    /**
     * The promoted apps of the last loaded server config; empty when none was loaded.
     */
    public List<Notification> getNotifications() {
        return Collections.unmodifiableList(notifications);
    }

    public boolean isInAdFreeTime() {
        return adFreeEndTime > System.currentTimeMillis();
    }

    /**
     * Extends the ad-free time by the given hours, from now or from its current end if later. The
     * end time is kept across starts.
     */
    public void addAdFreeHours(int hours) {
        if (hours <= 0) {
            return;
        }
        long base = Math.max(System.currentTimeMillis(), adFreeEndTime);
        adFreeEndTime = base + hours * 3600000L;
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putLong(KEY_AD_FREE_END_TIME, adFreeEndTime).apply();
        }
        MediationAdHelper.getInstance().checkBanner();
    }

    private void readAdFreeEndTime() {
        if (appContext != null) {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            adFreeEndTime = Math.max(adFreeEndTime, prefs.getLong(KEY_AD_FREE_END_TIME, -1L));
        }
    }

    /**
     * Re-reads the stored ad-free end time.
     */
    public void onStart() {
        readAdFreeEndTime();
    }

    /**
     * Shows or hides the banner for the ad-free time, which may have ended while away.
     */
    public void onResume() {
        MediationAdHelper.getInstance().checkBanner();
    }

    /**
     * Drops the activity, so a config answer arriving later is applied without calling it.
     */
    public void onDestroy() {
        delegate = null;
    }
}
