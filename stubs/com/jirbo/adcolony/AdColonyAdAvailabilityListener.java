// Stand-in for the AdColony ad network (com.jirbo.adcolony): no server is reached, every request
// answers at once.
package com.jirbo.adcolony;

/**
 * Told when a zone's ad becomes available or unavailable.
 */
public interface AdColonyAdAvailabilityListener {
    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
