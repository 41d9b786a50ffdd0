package com.norrolin.ppclinkads.sample.android.delegate;

/**
 * Called once when a video ad attempt has ended.
 */
public interface OnWatchedAdsListener {
    void onWatched();
}
