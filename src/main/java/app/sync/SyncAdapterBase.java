/*
 * Common sync flow for the app's adapters. onPerformSync checks connectivity, then runs the
 * subclass's performWork under a class-wide lock. On success it records a timestamp and re-enables
 * automatic syncing. On any failure it compares the last success time with a 14-day window and
 * turns automatic syncing off once that window is exceeded. Subclasses supply timestamp storage
 * through getLastSuccessTime and recordSuccess.
 */
package app.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.google.inject.Inject;

import de.cyrinex.tam.activity.StartupGuardian;

import app.preferences.AppPreferencesImpl;
import z2.b.a.request.NetworkChecker;

import java.io.IOException;

import roboguice.util.Ln;

public abstract class SyncAdapterBase extends AbstractThreadedSyncAdapter {
    /**
     * 14 days, or 1,209,600,000 ms.
     */
    public static final long RETRY_WINDOW_MILLIS = 14L * 24L * 60L * 60L * 1000L;

    @Inject
    public NetworkChecker networkService;

    public   AppPreferencesImpl preferences;

    public abstract Long getLastSuccessTime();
    public abstract void recordSuccess();
    public abstract void performWork(Account account, Bundle extras) throws Exception;

    public SyncAdapterBase(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

       preferences = new AppPreferencesImpl(context);
    }

    private void disableAutoSyncIfStale(Account account, String authority) {
        Long lastSuccessfulSyncTime = getLastSuccessTime();
        // With no success recorded yet, stamping the current time starts the window instead of
        // disabling sync at once.
        if (lastSuccessfulSyncTime == null)
            recordSuccess();
        else {
            long deltaMillis = System.currentTimeMillis() - lastSuccessfulSyncTime;
            // Example: a last success 15 days ago gives a delta above the window, so automatic
            // sync for this account and authority is switched off.
            if (deltaMillis > RETRY_WINDOW_MILLIS) {
                Ln.e(String.format("Deaktiviere automatische Synchronisierung für %s weil zu lange erfolglos", getClass().getSimpleName()));
                ContentResolver.setSyncAutomatically(account, authority, false);
            }
        }
    }

    private void enableAutoSyncIfNeeded(Account account, String authority) {
        if (!ContentResolver.getSyncAutomatically(account, authority)) {
            Ln.w("Aktiviere automatische Synchronisierung für %s nach erfolgreichem Durchlauf", getClass().getSimpleName());
            ContentResolver.setSyncAutomatically(account, authority, true);
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        boolean success = false;
        try {
            // Being offline counts as an I/O error and leaves success false, so the stale check
            // below still runs.
            if (networkService.isOnline()) {
                // The lock is the class object, so performWork is serialised across every
                // subclass, not just within one adapter.
                synchronized (SyncAdapterBase.class) {      // Es darf immer nur ein Sync auf einmal laufen
                    Ln.i("%s-Sync läuft", getClass().getSimpleName());
                    performWork(account, extras);
                    success = true;
                    recordSuccess();
                    enableAutoSyncIfNeeded(account, authority);
                }
            } else syncResult.stats.numIoExceptions++;
        } catch (StartupGuardian.VersionEndOfLifetimeReachedException e) {
            // This exception is logged without raising the error count, though the stale check in
            // finally still runs.
            Ln.e(e, "Sync");
        } catch (IOException e) {
            Ln.e(e, "Sync");
            syncResult.stats.numIoExceptions++;
        } catch (Exception e) {
            Ln.e(e, "Sync");
            syncResult.stats.numIoExceptions++;
        } finally {
            // Reached on every unsuccessful path, including offline and thrown exceptions.
            if (!success)
                disableAutoSyncIfStale(account, authority);
        }
    }
}
