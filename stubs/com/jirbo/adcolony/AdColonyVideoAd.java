// Stand-in for the AdColony ad network (com.jirbo.adcolony): no server is reached, every request
// answers at once.
package com.jirbo.adcolony;

/**
 * A video ad for one zone. show plays it to its end at once when the zone is active; otherwise the
 * attempt finishes unshown.
 */
public class AdColonyVideoAd extends AdColonyAd {
    private final String zoneId;
    private AdColonyAdListener listener;

    public AdColonyVideoAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        shown = "active".equals(AdColony.statusForZone(zoneId));
        if (listener != null) {
            if (shown) {
                listener.onAdColonyAdStarted(this);
            }
            listener.onAdColonyAdAttemptFinished(this);
        }
    }
}
