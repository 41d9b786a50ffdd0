// Stand-in for the Vungle ad network (com.vungle.publisher): no server is reached, every request
// answers at once.
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry point of the network. After init a video is always playable; playAd plays it to its end
 * at once (watched, not clicked).
 */
public class VunglePub {
    private static VunglePub instance;

    private boolean initialized = false;
    private final List<EventListener> listeners = new ArrayList<EventListener>();

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        initialized = true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void removeEventListeners(EventListener... eventListeners) {
        listeners.removeAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return initialized;
    }

    public void playAd() {
        // A copy, since a listener may change the listeners while being told.
        List<EventListener> targets = new ArrayList<EventListener>(listeners);
        for (EventListener listener : targets) {
            if (initialized) {
                listener.onAdStart();
                listener.onAdEnd(true, false);
            } else {
                listener.onAdUnavailable("not initialized");
            }
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
