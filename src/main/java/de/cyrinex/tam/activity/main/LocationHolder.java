package de.cyrinex.tam.activity.main;

import android.location.Location;

import com.google.inject.Singleton;

/**
 * Keeps the last known device location for the whole app; the order lists compute their
 * distances from it.
 */
@Singleton
public class LocationHolder {

    public Location location;

    public synchronized Location getLocation() {
        return location;
    }

    public synchronized void setLocation(Location location) {
        this.location = location;
    }

    public synchronized boolean hasLocation() {
        return location != null;
    }

    /**
     * Fired through the event manager after a new location was stored.
     */
    public static class LocationChangedEvent {
    }
}
