/*
 * Implements LocationTracker on LocationManager by registering itself for the network provider,
 * and also for GPS when GPS is wanted and fine permission is granted. start reports each enabled
 * provider's last known fix at once, then forwards updates to the current listener on the main
 * looper. stop removes all of its registrations. The started flag makes repeated start calls do
 * nothing and lets stop act only after something was registered.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.inject.Inject;

import roboguice.util.Ln;

/**
 * Location tracker on the platform's LocationManager. Without the location permission it reports
 * nothing.
 */
public class LocationManagerTracker implements LocationTracker, LocationListener {

    /** Least time between two fixes. */
    public static final long MIN_TIME_MILLIS = 30_000;
    /** Least distance between two fixes. */
    public static final float MIN_DISTANCE_METERS = 50;

    public final Context context;
    public final LocationManager locationManager;
    /**
     * Read only inside start, so a change takes effect at the next start after a stop.
     */
    public boolean useGps;
    public Listener listener;
    /**
     * Becomes true once at least one provider is registered. It stays false when neither provider
     * is enabled, so a later start tries again.
     */
    public boolean started;

    @Inject
    public LocationManagerTracker(Context context) {
        this.context = context;
        // Null when the system has no location service; start then does nothing.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void setUseGps(boolean useGps) {
        this.useGps = useGps;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Reports the last known location at once, then each new fix of the enabled providers.
     */
    @Override
    public void start() {
        if (started || locationManager == null) {
            return;
        }
        if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Ln.w("Keine Berechtigung für den Standort");
            return;
        }
        try {
            started |= request(LocationManager.NETWORK_PROVIDER);
            // GPS needs the fine permission; with only coarse permission, tracking runs on the
            // network provider alone.
            if (useGps && hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                started |= request(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            Ln.w(e, "Standort nicht verfügbar");
        }
    }

    @Override
    public void stop() {
        if (started) {
            locationManager.removeUpdates(this);
            started = false;
        }
    }

    private boolean request(String provider) {
        if (!locationManager.isProviderEnabled(provider)) {
            return false;
        }
        // The last known fix goes to the listener before updates are requested, so callers get a
        // position without waiting for a new fix.
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            onLocationChanged(lastKnown);
        }
        // Updates come on the main looper no more often than every 30 s and only after at least 50
        // m of movement.
        locationManager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, this, Looper.getMainLooper());
        return true;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while no listener is set are dropped.
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
