package com.norrolin.ppclinkads.sample.android.Notifications;

import java.util.List;

/**
 * Picks the house ad (a promoted app) to show.
 */
public class Plugin {

    private static int nextIndex = 0;

    /**
     * A promoted app with an image, taking them in turn on each call; null when there is none or
     * while in ad-free time.
     */
    public static Notification GetInterstitialAdsCanShow() {
        NotificationsHelper helper = NotificationsHelper.getInstance();
        if (helper.isInAdFreeTime()) {
            return null;
        }
        List<Notification> notifications = helper.getNotifications();
        int count = notifications.size();
        for (int i = 0; i < count; i++) {
            Notification notification = notifications.get((nextIndex + i) % count);
            if (notification.getAdImage() != null && notification.getAdImage().length() > 0) {
                nextIndex = (nextIndex + i + 1) % count;
                return notification;
            }
        }
        return null;
    }
}
