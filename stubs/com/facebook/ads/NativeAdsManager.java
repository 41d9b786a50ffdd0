// Stand-in for the Facebook Audience Network (com.facebook.ads): no server is reached, every
// request answers at once.
package com.facebook.ads;

/**
 * A set of native ads. The code only declares a field of this type, so the stand-in has no
 * members.
 */
public class NativeAdsManager {
}
