/*
 * Deletes surplus memory-dump files at most once per interval. run checks the time stored under
 * LAST_GARBAGE_COLLECTION_PREF and prunes the memory_dumps directory so the newest
 * MAX_MEMORY_DUMPS files remain. It then stores the current time whether or not pruning succeeded.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

import de.cyrinex.tam.content.DeviceInfoProvider;

import org.apache.commons.lang3.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;

public class GarbageCollector {
    public static final String LAST_GARBAGE_COLLECTION_PREF = "prefLastGarbageCollection";
    public static final int MAX_MEMORY_DUMPS = 2;
    /**
     * Equals 7 × 24 × 60 × 60 × 1000 milliseconds.
     */
    public static final long ONE_WEEK_MILLIS = 604800000L;
    /**
     * 24 hours, or 86,400,000 ms: the minimum gap between two runs.
     */
    private static final long GARBAGE_COLLECTION_INTERVAL_MILLIS = 24L * 60L * 60L * 1000L;

    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    @Inject
    public SharedPreferences sharedPreferences;

    @Inject
    public Context context;

    private boolean isGarbageCollectionDue() {
        // A missing preference reads as 0, so the first run is always due.
        long lastGarbageCollection = sharedPreferences.getLong(LAST_GARBAGE_COLLECTION_PREF, 0);
        return (System.currentTimeMillis() - lastGarbageCollection) >= GARBAGE_COLLECTION_INTERVAL_MILLIS;
    }

    private void deleteOldMemoryDumps() {
        Ln.i("Suche nach alten Memory-Dumps...");
        List<File> files = new ArrayList<>();
        // Any exception raised while pruning is caught and logged in run, which still saves the
        // timestamp.
        final File externalFilesDir = context.getExternalFilesDir("memory_dumps");
        File[] dumpFiles = externalFilesDir.listFiles();
        // Nothing is deleted unless the directory holds more than MAX_MEMORY_DUMPS entries. With
        // five files, the three oldest are removed.
        if (dumpFiles != null && dumpFiles.length > MAX_MEMORY_DUMPS) {
            files.addAll(Arrays.asList(dumpFiles));
            // Oldest files first
            Collections.sort(files, (o1, o2) -> ObjectUtils.compare(o1.lastModified(), o2.lastModified()));
            while (files.size() > MAX_MEMORY_DUMPS) {
                File file = files.get(0);
                try {
                    if (file.exists() && !file.delete()) Ln.w("Kann die Memory-Dump %s nicht löschen", file.getAbsolutePath());
                } finally {
                    // Removing the head in finally advances the loop even when delete reports
                    // failure, so an undeletable file cannot stall it.
                    files.remove(0);
                }
            }
        }
    }

    private void saveGarbageCollectionTime() {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(LAST_GARBAGE_COLLECTION_PREF, System.currentTimeMillis());
        edit.commit();
    }

    public void run() {
        if (isGarbageCollectionDue()) {
            Ln.i("GarbageCollection wird ausgeführt");
            try {
                deleteOldMemoryDumps();
            } catch (Exception e) {
                Ln.e(e);
            } finally {
                // Saved in finally, so a failing cleanup is not retried until the next interval
                // has passed.
                saveGarbageCollectionTime();
            }
        } else {
            Ln.i("GarbageCollection wurde heute bereits durchgeführt");
        }
    }
}
