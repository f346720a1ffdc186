package app.sync;

import android.content.Intent;
import android.os.IBinder;

public class MaintenanceSyncService extends j3.j.b {
    public static final Object LOCK = new Object();
    public static GarbageCollectionSyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having set the shared adapter.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (LOCK) {
            // One adapter is shared by all service instances. LOCK keeps concurrent onCreate calls
            // from creating two.
            if (syncAdapter == null) syncAdapter = j3.a.c(this).getInstance(GarbageCollectionSyncAdapter.class);
        }
    }
}
