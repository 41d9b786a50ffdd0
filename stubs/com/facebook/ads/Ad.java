// Stand-in for the Facebook Audience Network (com.facebook.ads): no server is reached, every
// request answers at once.
package com.facebook.ads;

/**
 * An ad that can be loaded and destroyed.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
