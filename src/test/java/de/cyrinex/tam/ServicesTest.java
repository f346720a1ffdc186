/*
 * Drives the sync services, the end-of-life check on the login screen and the two file providers
 * through a Robolectric application that AppDriver builds fresh for each test. Every test starts
 * from a registered device, with a fixed ANDROID_ID and the shared account. Both services' static
 * adapters are cleared before and after each test, so a service always builds its adapter against
 * the current application. The sync helper binds a service the way the sync manager does and takes
 * the adapter from the service's static field. It then runs one onPerformSync against the provider
 * that owns the authority. The tests check the outcome in preferences, in files on external
 * storage and in the content resolver's sync state.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import app.preferences.AppPreferencesImpl;
import app.startup.StartupGuardianHelper;
import app.sync.GarbageCollector;
import app.sync.MaintenanceSyncService;
import app.sync.SyncAdapterBase;
import app.sync.UpsyncSyncService;
import de.cyrinex.android.snippets.content.SnippetsFileProvider;
import de.cyrinex.tam.activity.StartupGuardian;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.content.TamFileProvider;

/** J17 sync adapters, J19 end-of-life watchdog, J20 file providers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServicesTest {
    /**
     * Shared with StartChainTest, so both suites register and sync the very same account.
     */
    static final Account ACCOUNT = StartChainTest.ACCOUNT;
    static final String MAINTENANCE = "de.cyrinex.tam.maintenance";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000; the 24L literal makes the whole
     * product long.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    AppDriver driver;

    @Before
    public void registeredDevice() throws Exception {
        driver = new AppDriver();
        // The device id and the account password get the same value, as registeredDevice in
        // StartChainTest does.
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "4711");
        AccountManager.get(driver.app).addAccountExplicitly(ACCOUNT, "4711", null);
        // the system keeps one adapter per process; each test has its own application
        UpsyncSyncService.syncAdapter = null;
        MaintenanceSyncService.syncAdapter = null;
    }

    @After
    public void stopBackEnd() {
        driver.stop();
        // Cleared again after the test, so the next test's application never sees an adapter built
        // for this one.
        UpsyncSyncService.syncAdapter = null;
        MaintenanceSyncService.syncAdapter = null;
    }

    /** Binds the sync service as the sync manager does and runs one sync. */
    SyncResult sync(Class<? extends android.app.Service> type, String authority) {
        // The service is created and started, and its onBind must hand back a binder before the
        // static adapter is read; the field was nulled in setUp, so if neither step set it,
        // onPerformSync below fails with a NullPointerException.
        android.app.Service service = Robolectric.setupService(type);
        assertNotNull(service.onBind(new Intent("android.content.SyncAdapter")));
        // Only two types are told apart: any service other than UpsyncSyncService reads the
        // maintenance adapter.
        SyncAdapterBase adapter = type == UpsyncSyncService.class ? UpsyncSyncService.syncAdapter : MaintenanceSyncService.syncAdapter;
        SyncResult result = new SyncResult();
        // try-with-resources closes the provider client after each sync, so a test that syncs
        // twice never holds two open clients.
        try (ContentProviderClient provider = driver.app.getContentResolver().acquireContentProviderClient(authority)) {
            assertNotNull(provider);   // the provider that owns the authority
            adapter.onPerformSync(ACCOUNT, new Bundle(), authority, provider, result);
        }
        return result;
    }

    /**
     * Writes count one-byte dump files named from dump0, each one minute newer than the last; with
     * count 5, dump0 is 5 minutes old and dump4 is 1 minute old.
     */
    void memoryDumps(int count) throws Exception {
        File dir = driver.app.getExternalFilesDir("memory_dumps");
        for (int i = 0; i < count; i++) {
            File dump = new File(dir, "dump" + i + ".hprof");
            Files.write(dump.toPath(), new byte[] {1});
            // A higher i gives a later time, so sorting by name and sorting by age give the same
            // order; 60000L keeps the product long.
            dump.setLastModified(System.currentTimeMillis() - (count - i) * 60000L);
        }
    }

    /**
     * File.list promises no order, hence the sort; for a folder that does not exist, list returns
     * null and the sort throws.
     */
    String[] names(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void upSyncRunsAndRecordsItsSuccess() {
        // A successful up-sync must report no error, record the time of its success and turn on
        // automatic sync for its authority.
        SyncResult result = sync(UpsyncSyncService.class, "de.cyrinex.tam.upsync");
        assertFalse(result.hasError());
        assertTrue(new AppPreferencesImpl(driver.app).lastSuccessfulUpsync().exists());
        assertTrue(ContentResolver.getSyncAutomatically(ACCOUNT, "de.cyrinex.tam.upsync"));
    }

    @Test
    public void maintenanceSyncKeepsTheTwoNewestMemoryDumps() throws Exception {
        // Five dumps, aged 5 down to 1 minutes; after the sync only the two newest, dump3 and
        // dump4, may remain.
        memoryDumps(5);
        SyncResult result = sync(MaintenanceSyncService.class, MAINTENANCE);
        assertFalse(result.hasError());
        assertArrayEquals(new String[] {"dump3.hprof", "dump4.hprof"}, names(driver.app.getExternalFilesDir("memory_dumps")));
        assertTrue(new AppPreferencesImpl(driver.app).lastSuccessfulMaintenanceSync().exists());
    }

    @Test
    public void garbageCollectionRunsOncePerDay() throws Exception {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(driver.app);
        // The last collection is set to one minute less than a day ago, so the first sync must
        // leave all three dumps.
        prefs.edit().putLong(GarbageCollector.LAST_GARBAGE_COLLECTION_PREF, System.currentTimeMillis() - DAY + 60000).commit();
        memoryDumps(3);
        sync(MaintenanceSyncService.class, MAINTENANCE);
        assertEquals(3, names(driver.app.getExternalFilesDir("memory_dumps")).length);
        // Now the last collection is a full day ago, so the second sync collects and leaves two;
        // the two steps together pin the cutoff at one day.
        prefs.edit().putLong(GarbageCollector.LAST_GARBAGE_COLLECTION_PREF, System.currentTimeMillis() - DAY).commit();
        sync(MaintenanceSyncService.class, MAINTENANCE);
        assertEquals(2, names(driver.app.getExternalFilesDir("memory_dumps")).length);
    }

    @Test
    public void syncFailingForTwoWeeksTurnsAutomaticSyncOff() {
        // Automatic sync starts switched on, so the test can see it being switched off.
        ContentResolver.setSyncAutomatically(ACCOUNT, MAINTENANCE, true);
        // With no active network the maintenance sync fails, as the assertion below requires.
        shadowOf(driver.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppPreferencesImpl prefs = new AppPreferencesImpl(driver.app);
        // The last success was 13 days ago: the sync fails, yet automatic sync stays on.
        prefs.lastSuccessfulMaintenanceSync().put(System.currentTimeMillis() - 13 * DAY);
        assertTrue(sync(MaintenanceSyncService.class, MAINTENANCE).hasError());
        assertTrue(ContentResolver.getSyncAutomatically(ACCOUNT, MAINTENANCE));
        // Now 15 days: the next failing sync turns automatic sync off, so the cutoff lies between
        // 13 and 15 days.
        prefs.lastSuccessfulMaintenanceSync().put(System.currentTimeMillis() - 15 * DAY);
        sync(MaintenanceSyncService.class, MAINTENANCE);
        assertFalse(ContentResolver.getSyncAutomatically(ACCOUNT, MAINTENANCE));
    }

    @Test
    public void endOfLifeWatchdogChecksOnEveryLoginStart() {
        driver.launch();
        LoginActivity_ login = driver.awaitActivity(LoginActivity_.class, 10000);
        // The guardian looked up for the login screen must have that same screen as its activity.
        StartupGuardianHelper guardian = StartupGuardianHelper.getInstance_(login);
        assertEquals(login, guardian.activity);
        // the splash got past its up-sync request to its own end-of-life check
        assertTrue(ContentResolver.isSyncPending(ACCOUNT, "de.cyrinex.tam.upsync"));
        // Waits half a second of wall time, with 2000 as idleUntil's limit, so any dialog the
        // check would raise has time to show.
        long settled = System.currentTimeMillis() + 500;
        driver.idleUntil(() -> System.currentTimeMillis() > settled, 2000);
        // as written, StartupGuardian.checkAppVersionEndOfLifeTime reports no end of life: none of the app's dialogs
        // (the Play-services notice of the login screen is a platform dialog)
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        assertFalse(login.isFinishing());
        // once the check reports an end of life: the dialog, then an update check and the screen closes
        guardian.eolException = new StartupGuardian.VersionEndOfLifetimeReachedException("eol", new Date(0));
        guardian.showEolDialog();
        // Idling the main looper runs any work queued by showing the dialog before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is formatted with the exception's date, here the epoch, new Date(0).
        assertEquals(driver.app.getString(R.string.validation_eol_reached_message, new Date(0)),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // Confirming the dialog closes the login screen and requests a maintenance sync;
        // Robolectric never runs that sync, so it stays pending.
        assertTrue(ContentResolver.isSyncPending(ACCOUNT, MAINTENANCE));
    }

    @Test
    public void fileProvidersShareDocumentsAndImages() throws Exception {
        // A PDF in the external cache goes through TamFileProvider, while an image under Pictures
        // and a temporary capture file go through SnippetsFileProvider.
        File document = new File(driver.app.getExternalCacheDir(), "doc_1.pdf");
        Files.write(document.toPath(), "Dokument".getBytes(StandardCharsets.UTF_8));
        File image = new File(driver.app.getExternalFilesDir("Pictures"), "bild.jpg");
        Files.write(image.toPath(), "Bild".getBytes(StandardCharsets.UTF_8));
        // createTempFile adds a random part to the name, so the expected name below is read from
        // the file itself.
        File capture = File.createTempFile("123", ".tmp", driver.app.getExternalCacheDir());
        Files.write(capture.toPath(), "Foto".getBytes(StandardCharsets.UTF_8));
        Uri documentUri = TamFileProvider.getUriForFile(driver.app, document);
        assertEquals("de.cyrinex.tam.TamFileProvider", documentUri.getAuthority());
        // "Dokument" is 8 UTF-8 bytes, so the provider reports size 8; "Bild" and "Foto" are 4
        // bytes each.
        assertEquals("doc_1.pdf 8", served(documentUri));
        // The type is resolved from the .pdf name of the served file.
        assertEquals("application/pdf", driver.app.getContentResolver().getType(documentUri));
        assertEquals("bild.jpg 4", served(SnippetsFileProvider.getUriForFile(driver.app, image)));
        assertEquals(capture.getName() + " 4", served(SnippetsFileProvider.getUriForFile(driver.app, capture)));
    }

    /** The name and size the provider serves for a content URI. */
    String served(Uri uri) {
        // The query passes no projection, so the provider's default columns must include
        // DISPLAY_NAME and SIZE; moveToFirst fails the test on an empty cursor, and a null cursor
        // throws.
        try (Cursor cursor = driver.app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
