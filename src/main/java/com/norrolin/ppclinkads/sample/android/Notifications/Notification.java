package com.norrolin.ppclinkads.sample.android.Notifications;

import org.json.JSONObject;

/**
 * One promoted app from the server config: its package, image URL, link and the reward
 * points for installing it.
 */
public class Notification {
    private final String packageName;
    private final String adImage;
    private final String url;
    private final int installedRewardPoints;

    public Notification(String packageName, String adImage, String url, int installedRewardPoints) {
        this.packageName = packageName;
        this.adImage = adImage;
        this.url = url;
        this.installedRewardPoints = installedRewardPoints;
    }

    /**
     * Reads one entry of the config's "notifications" array.
     */
    public static Notification fromJson(JSONObject json) {
        return new Notification(json.optString("package_name", ""),
                json.optString("ad_image", ""),
                json.optString("url", ""),
                json.optInt("installed_reward_points", 0));
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * URL of the promotion image.
     */
    public String getAdImage() {
        return adImage;
    }

    /**
     * Link opened when the promotion is tapped.
     */
    public String getURL() {
        return url;
    }

    public int getInstalledRewardPoints() {
        return installedRewardPoints;
    }
}
