/*
 * Bound service that hands the system the binder of one GarbageCollectionSyncAdapter. The adapter
 * is created lazily in onCreate and shared through a static field across service instances.
 */
package app.sync;

import android.content.Intent;
import android.os.IBinder;
import roboguice.RoboGuice;
import roboguice.service.RoboService;

public class MaintenanceSyncService extends RoboService {
    public static final Object LOCK = new Object();
    public static GarbageCollectionSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock ensures a single adapter is created even if onCreate runs concurrently.
        synchronized (LOCK) {
            if (syncAdapter == null) syncAdapter = RoboGuice.getInjector(this).getInstance(GarbageCollectionSyncAdapter.class);
        }
    }
}
