// Stand-in for the Vungle ad network (com.vungle.publisher): no server is reached, every request
// answers at once.
package com.vungle.publisher;

/**
 * Told about video ad events.
 */
public interface EventListener {
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart();

    void onAdUnavailable(String reason);

    @Deprecated
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdPlayableChanged(boolean isAdPlayable);
}
