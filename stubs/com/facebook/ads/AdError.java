// Stand-in for the Facebook Audience Network (com.facebook.ads): no server is reached, every
// request answers at once.
package com.facebook.ads;

/**
 * Why an ad failed to load. The stand-in never fails, so nothing creates one today.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
