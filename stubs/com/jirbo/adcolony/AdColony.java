// Stand-in for the AdColony ad network (com.jirbo.adcolony): no server is reached, every request
// answers at once.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the network. Once configured, every configured zone has a video ready.
 */
public class AdColony {
    private static boolean configured = false;
    private static final List<String> zones = new ArrayList<String>();
    private static final List<AdColonyAdAvailabilityListener> availabilityListeners =
            new ArrayList<AdColonyAdAvailabilityListener>();

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        configured = true;
        zones.clear();
        zones.addAll(Arrays.asList(zoneIds));
        for (AdColonyAdAvailabilityListener listener : new ArrayList<AdColonyAdAvailabilityListener>(availabilityListeners)) {
            for (String zone : zoneIds) {
                listener.onAdColonyAdAvailabilityChange(true, zone);
            }
        }
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        if (!availabilityListeners.contains(listener)) {
            availabilityListeners.add(listener);
        }
    }

    /**
     * "active" for a configured zone, "invalid" otherwise.
     */
    public static String statusForZone(String zoneId) {
        return configured && zones.contains(zoneId) ? "active" : "invalid";
    }

    public static void pause() {
    }

    public static void resume(Activity activity) {
    }
}
