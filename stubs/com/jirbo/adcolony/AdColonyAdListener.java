// Stand-in for the AdColony ad network (com.jirbo.adcolony): no server is reached, every request
// answers at once.
package com.jirbo.adcolony;

/**
 * Told when an ad attempt starts and when it has finished.
 */
public interface AdColonyAdListener {
    void onAdColonyAdAttemptFinished(AdColonyAd ad);

    void onAdColonyAdStarted(AdColonyAd ad);
}
