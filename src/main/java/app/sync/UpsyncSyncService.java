/*
 * Bound service exposing one lazily created UpsyncSyncAdapter binder to the sync framework. The
 * static field is filled once under LOCK in onCreate and reused by later service instances.
 */
package app.sync;

import android.content.Intent;
import android.os.IBinder;
import roboguice.RoboGuice;
import roboguice.service.RoboService;

public class UpsyncSyncService extends RoboService {
    public static final Object LOCK = new Object();
    public static UpsyncSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having run first, which the service lifecycle provides before
        // onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LOCK) {
            if (syncAdapter == null) syncAdapter = RoboGuice.getInjector(this).getInstance(UpsyncSyncAdapter.class);
        }
    }
}
