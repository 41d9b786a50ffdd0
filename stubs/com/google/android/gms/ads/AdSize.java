// Stand-in for the AdMob ad network (com.google.android.gms.ads): no server is reached, every
// request answers at once.
package com.google.android.gms.ads;

/**
 * Size of an ad view in dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
