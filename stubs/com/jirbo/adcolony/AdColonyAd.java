// Stand-in for the AdColony ad network (com.jirbo.adcolony): no server is reached, every request
// answers at once.
package com.jirbo.adcolony;

/**
 * One ad attempt; shown() tells whether the ad was played.
 */
public abstract class AdColonyAd {
    boolean shown = false;

    public boolean shown() {
        return shown;
    }

    public boolean canceled() {
        return false;
    }
}
