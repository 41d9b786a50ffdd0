/*
 * Holds the asset values of one Facebook native ad (title, body, call-to-action text, icon, cover
 * image, social context, star rating, and the AdChoices icon and link) plus a closed flag. Each
 * value sits behind a plain getter and setter with no checks, so any field reads null, or false
 * for the flag, until its setter runs.
 */
package com.norrolin.ppclinkads.sample.android.NativeAd;

import com.facebook.ads.NativeAd;

public class NativeAdCustom {

    /**
     * Starts false and changes only through setClosed.
     */
    boolean isClosed;
    NativeAd.Image iconAdChoices;
    String adChoicesUrl;
    String titleForAd;
    NativeAd.Image iconForAd;
    /**
     * Backs setAdCoverImage and getAdCoverImage.
     */
    NativeAd.Image iconCover;
    String socialContextForAd;
    /**
     * Holds the call-to-action text that setAdCallToAction stores and getAdCallToAction returns.
     */
    String titleForAdButton;
    String textForAdBody;
    /**
     * Star rating as supplied by the Facebook SDK, stored exactly as given, null included.
     */
    NativeAd.Rating appRatingForAd;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public NativeAd.Image getAdChoicesIcon() {
        return iconAdChoices;
    }

    public void setAdChoicesIcon(NativeAd.Image iconAdChoices) {
        this.iconAdChoices = iconAdChoices;
    }

    public String getAdChoicesLinkUrl() {
        return adChoicesUrl;
    }

    public void setAdChoicesLinkUrl(String adChoicesUrl) {
        this.adChoicesUrl = adChoicesUrl;
    }

    /**
     * Declared with a void return type, so Java treats it as an ordinary method named like the
     * class and never runs it on construction.
     */
    public void NativeAdCustom(){
        
    }
        
    public void setAdTitle(String title) {
        this.titleForAd = title;
    }

    public String getAdTitle() {
        return titleForAd;
    }

    public void setAdIcon(NativeAd.Image icon) {
        this.iconForAd= icon;
    }

    public NativeAd.Image getAdIcon() {
        return iconForAd;
    }

    public void setAdCoverImage(NativeAd.Image icon) {
        this.iconCover= icon;
    }

    public NativeAd.Image getAdCoverImage() {
        return iconCover;
    }

    public void setSocialContextForAd(String socialContext) {
        this.socialContextForAd = socialContext;
    }

    public String getSocialContextForAd() {
        return socialContextForAd;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.titleForAdButton = adCallToAction;
    }

    public String getAdCallToAction() {
        return titleForAdButton;
    }

    public void setAdBody(String adBody) {
        this.textForAdBody = adBody;
    }

    public String getAdBody() {
        return  textForAdBody;
    }

    public void setAppRatingForAd(NativeAd.Rating adStarRating) {
        this.appRatingForAd = adStarRating;
    }

    public NativeAd.Rating getAppRatingForAd() {
        return appRatingForAd;
    }
        
}
