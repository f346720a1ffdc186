/*
 * Start and stop contract for following the location. @ImplementedBy makes Guice inject
 * LocationManagerTracker when no other binding is given for this interface.
 */
package app.device;

import android.location.Location;

import com.google.inject.ImplementedBy;

/**
 * Follows the device's location between start and stop and reports each new fix to its listener.
 */
@ImplementedBy(LocationManagerTracker.class)
public interface LocationTracker {

    /**
     * Whether satellite positioning is used besides the network location.
     */
    void setUseGps(boolean useGps);

    void setListener(Listener listener);

    void start();

    void stop();

    /**
     * Receives the location fixes.
     */
    interface Listener {

        void onLocationChanged(Location location);
    }
}
