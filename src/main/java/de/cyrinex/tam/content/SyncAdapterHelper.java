/*
 * Controls the two sync authorities read from string resources for the active account: it turns
 * their automatic sync back on, requests immediate syncs, cancels them, and reports whether the
 * upload sync is running. Every call goes through ContentResolver with
 * deviceInfoProvider.getActiveAccount(), so its effect depends on that account existing.
 */
package de.cyrinex.tam.content;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.R;

import java.util.Arrays;

import roboguice.inject.InjectResource;
import roboguice.util.Ln;

@Singleton
public class SyncAdapterHelper {
    @Inject
    public DeviceInfoProvider deviceInfoProvider;
    @InjectResource(R.string.maintenance_authority)
    public String maintenanceAuthority;
    @InjectResource(R.string.upsync_authority)
    public String upsyncAuthority;

    private void enableAutoSync(final String authority) {
        // The setting is written only when it is off, and a warning is logged, so repeated calls
        // change nothing.
        if (!ContentResolver.getSyncAutomatically(deviceInfoProvider.getActiveAccount(), authority)) {
            Ln.w(String.format("%s: automatik Sync wurde abgeschaltet", authority));
            ContentResolver.setSyncAutomatically(deviceInfoProvider.getActiveAccount(), authority, true);
        }
    }

    private void requestSync(final String authority) {
        final Account account = deviceInfoProvider.getActiveAccount();
        // A request that is already queued is not duplicated, so repeated calls while a sync waits
        // are dropped.
        if (ContentResolver.isSyncPending(account, authority)) {
            Ln.i("Sync for authority %s is already pending, ignoring call", authority);
        } else {
            Bundle settings = new Bundle();
            // Manual plus expedited asks the sync manager to run the sync now rather than at its
            // own scheduled time.
            settings.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            settings.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(account, authority, settings);
            Ln.i("%s: Sync angefordert", authority);
        }
    }

    public final void cancelAllSync() {
        // Cancels both the upload and the maintenance authority for the active account.
        for (String authority : Arrays.asList(upsyncAuthority, maintenanceAuthority)) {
            ContentResolver.cancelSync(deviceInfoProvider.getActiveAccount(), authority);
        }
    }

    public void ensureAutomaticSync() {
        enableAutoSync(upsyncAuthority);
        enableAutoSync(maintenanceAuthority);
    }

    public final boolean isUpSyncInProgress() {
        return ContentResolver.isSyncActive(deviceInfoProvider.getActiveAccount(), upsyncAuthority);
    }

    public final void requestUpSync() {
        requestSync(upsyncAuthority);
    }

    public final void requestUpdateCheck() {
        requestSync(maintenanceAuthority);
    }


}
