// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

import android.view.View;

/**
 * A loaded native ad, with empty content.
 */
public class NativeAd {

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener eventListener) {
    }

    public void destroy() {
    }
}
