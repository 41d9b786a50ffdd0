// Stand-in for the Facebook Audience Network (com.facebook.ads): no server is reached, every
// request answers at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A native ad. loadAd reports it loaded at once with empty content (empty texts, no images); a
 * tap on the registered view reports a click.
 */
public class NativeAd implements Ad {
    private AdListener adListener;
    private View registeredView;

    /**
     * An image of a native ad (icon, cover, ad choices). The stand-in's ads have none.
     */
    public static class Image {
    }

    /**
     * The star rating of a native ad. The stand-in's ads have none.
     */
    public static class Rating {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        adListener = null;
    }
}
