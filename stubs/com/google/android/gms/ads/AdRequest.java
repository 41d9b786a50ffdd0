// Stand-in for the AdMob ad network (com.google.android.gms.ads): no server is reached, every
// request answers at once.
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in carries nothing in it.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
