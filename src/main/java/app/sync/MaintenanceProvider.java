/*
 * Content provider for the maintenance authority. On creation it signals a change on its root URI
 * so the system schedules the attached sync adapter.
 */
package app.sync;

import android.net.Uri;

public class MaintenanceProvider extends ProviderBase {
    public static final Uri CONTENT_URI = Uri.parse("content://de.cyrinex.tam.maintenance/");

    @Override
    public boolean onCreate() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);  // Force SyncAdapter to run.
        return true;
    }
}
