/*
 * Sync adapter whose unit of work is one GarbageCollector run. Its success timestamp lives in the
 * maintenance-sync preference, which SyncAdapterBase reads to decide when to switch automatic
 * syncing off.
 */
package app.sync;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

public class GarbageCollectionSyncAdapter extends SyncAdapterBase {
    @Inject
    public GarbageCollector garbageCollector;

    @Inject
    public GarbageCollectionSyncAdapter(Context context) {
        super(context, /* autoInitialize */ true);
    }

    @Override
    public Long getLastSuccessTime() {
        // Null when the preference was never written, which makes the base class record a fresh
        // timestamp instead of treating the adapter as stale.
        return preferences.lastSuccessfulMaintenanceSync().exists()  ?  preferences.lastSuccessfulMaintenanceSync().get()  :  null  ;
    }

    @Override
    public void performWork(Account account, Bundle extras) throws Exception {
        garbageCollector.run();
    }

    @Override
    public void recordSuccess() {
         preferences.lastSuccessfulMaintenanceSync().put(System.currentTimeMillis());   
    }
}
