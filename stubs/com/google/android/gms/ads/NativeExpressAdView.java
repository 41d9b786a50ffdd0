// Stand-in for the AdMob ad network (com.google.android.gms.ads): no server is reached, every
// request answers at once.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A native ad view: the same plain placeholder showing the word "Ad" as the stand-in banner.
 * loadAd reports it loaded at once; a tap reports a click.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
