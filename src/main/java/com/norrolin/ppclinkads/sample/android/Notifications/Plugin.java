package com.norrolin.ppclinkads.sample.android.Notifications;

/**
 * Picks the house ad (a promoted app) to show.
 */
public class Plugin {

    /**
     * The first promoted app with an image; null when there is none or while in ad-free time.
     */
    public static Notification GetInterstitialAdsCanShow() {
        NotificationsHelper helper = NotificationsHelper.getInstance();
        if (helper.isInAdFreeTime()) {
            return null;
        }
        for (Notification notification : helper.getNotifications()) {
            if (notification.getAdImage() != null && notification.getAdImage().length() > 0) {
                return notification;
            }
        }
        return null;
    }
}
