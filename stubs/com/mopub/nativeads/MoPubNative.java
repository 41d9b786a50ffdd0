// Stand-in for the MoPub ad network (com.mopub): no server is reached, every request answers at
// once.
package com.mopub.nativeads;

import android.content.Context;

/**
 * Loads native ads for one ad unit. makeRequest reports an empty ad loaded at once.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest() {
        if (listener != null) {
            listener.onNativeLoad(new NativeAd());
        }
    }

    public void destroy() {
        listener = null;
    }
}
