/*
 * Adds isSyncPending to Robolectric's content resolver shadow by counting the sync requests
 * recorded for the account and authority.
 */
package de.cyrinex.tam;

import android.accounts.Account;
import android.content.ContentResolver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The sync manager's isSyncPending, which Robolectric's content resolver shadow leaves out (the app asks it before
 * each requestSync, SyncAdapterHelper): a sync that was requested and has not run is pending. Robolectric runs no
 * requested sync, so a request stays pending.
 */
@Implements(ContentResolver.class)
public class ShadowSyncContentResolver extends ShadowContentResolver {

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        // With create set to true a status entry always exists, so an authority that was never
        // requested reads zero requests and is not pending.
        return getStatus(account, authority, true).syncRequests > 0;
    }
}
