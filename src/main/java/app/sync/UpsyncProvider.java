/*
 * Content provider for the upsync authority. It signals a change on its root URI when created, so
 * the system schedules the upsync adapter.
 */
package app.sync;

import android.net.Uri;

public class UpsyncProvider extends ProviderBase {
    public static final Uri CONTENT_URI = Uri.parse("content://de.cyrinex.tam.upsync/");

    @Override
    public boolean onCreate() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);  // Force SyncAdapter to run.
        return true;
    }
}
