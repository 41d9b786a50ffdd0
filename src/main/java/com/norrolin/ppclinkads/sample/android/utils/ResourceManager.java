/*
 * Keeps screen, status bar and banner sizes in pixels in one lazily created shared instance; every
 * field stays zero until initResource runs with an activity, and each later call overwrites them
 * from that activity's display metrics.
 */
package com.norrolin.ppclinkads.sample.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Singleton with the screen sizes the layouts use, in pixels.
 */
public class ResourceManager {

    private static ResourceManager instance;

    public int screenWidth;
    public int screenHeight;
    public int statusbarHeight;
    // Banner size: 320 x 50 dp
    public int advWidth;
    public int advHeight;

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void initResource(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        statusbarHeight = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so the height then
        // stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        // At density 2.0 the 320 x 50 dp banner becomes 640 x 100 pixels.
        advWidth = Math.round(320 * metrics.density);
        advHeight = Math.round(50 * metrics.density);
    }
}
