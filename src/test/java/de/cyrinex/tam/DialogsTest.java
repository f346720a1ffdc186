/*
 * Each test hosts its dialogs in a freshly started DialogActivityImpl against a running
 * StubServer. RPC calls run on a worker thread that is joined before the main looper is idled, so
 * whatever the error handler posts is on screen when the assertions run. Dialogs are read back
 * through ShadowDialog and started screens through the application's started-activity queue.
 * openDialogActivity drains that queue of its own start first.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.core.JsonParseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.dialog.ConfirmDialogFragment;
import app.dialog.GeneratedMonthYearPickerDialogFragment;
import app.dialog.ListDialogFragment;
import app.dialog.OkAlertDialogFragment;
import app.dialog.ProgressDialogFragment;
import app.net.error.ErrorCode;
import app.rpc.handler.DialogErrorHandler;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.PushApi;
import app.rpc.handler.RpcExecutor;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.activity.CreateSyncAccountActivity_;
import de.cyrinex.tam.activity.login.LoginActivity_;
import roboguice.RoboGuice;

/** J18: server errors become dialogs and redirects; J21: the shared dialogs and the dialog activity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DialogsTest {
    /**
     * Made fresh for each test in startBackEnd and stopped in stopBackEnd.
     */
    AppDriver driver;

    /** A fragment for the dialog activity to host. */
    public static class Hosted extends Fragment {
    }

    @Before
    public void startBackEnd() throws Exception {
        driver = new AppDriver();
        // Also reset before the test, in case an earlier test left the static flag set.
        DialogErrorHandler.dialogShowing = false;
        // The device id is the one openMainScreen uses. No login happens here, so RPC calls run
        // without a session.
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "4711");
        AccountManager.get(driver.app).addAccountExplicitly(StartChainTest.ACCOUNT, "4711", null);
    }

    @After
    public void stopBackEnd() {
        driver.stop();
        DialogErrorHandler.dialogShowing = false;   // static: one dialog at a time across activities
    }

    /** Opens the dialog activity the way the app's screens do, through its builder. */
    DialogActivityImpl openDialogActivity() {
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        DialogActivityImpl.forContext(driver.app).setTitle("Ausweis").setFragmentClass(Hosted.class)
                .setWidth(-1).setHeight(-2).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        // follow consumes this activity's own start intent, so later getNextStartedActivity calls
        // see only what the code under test starts. The cast fails if another activity was queued
        // first.
        return (DialogActivityImpl) driver.follow();
    }

    /** Runs an RPC call from the host activity on a background thread, as view models do. */
    void call(Activity host, app.rpc.handler.ApiCall<?> apiCall) throws InterruptedException {
        // Fetched on the main thread from the host's injector before the worker starts.
        ErrorHandler handler = RoboGuice.getInjector(host).getInstance(ErrorHandler.class);
        Thread worker = new Thread(() -> RpcExecutor.execute(apiCall, handler));
        worker.start();
        // Joining first means the worker's posts are already queued when idle runs them, so the
        // dialog or toast exists once this returns.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The idle runs what the click posted, so redirects and finishing are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String message(Dialog dialog) {
        // Assumes the dialog has a message view; a dialog without one throws NullPointerException
        // here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dialogActivityHostsTheFragmentAndCancelsOnBack() {
        DialogActivityImpl activity = openDialogActivity();
        // The hosted fragment is found under its class name as tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(Hosted.class.getName()) instanceof Hosted);
        assertEquals("Ausweis", activity.getSupportActionBar().getTitle().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The back press must leave RESULT_CANCELED as the result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void invalidSessionSendsTheUserBackToLogin() throws Exception {
        DialogActivityImpl host = openDialogActivity();
        PushApi push = RoboGuice.getInjector(host).getInstance(PushApi.class);
        call(host, () -> push.markPushNotificationAsRead(Collections.singleton(1L)));   // no session: 220
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.app.getString(R.string.validation_session_invalid_message), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button both starts the login screen and finishes the host.
        assertEquals(LoginActivity_.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void errorCodesBecomeDialogs() throws Exception {
        // Each pair is an error code and the message resource it must show. 999, a code found
        // nowhere else in the table, must fall back to the same message as 240.
        int[][] cases = {
                {220, R.string.validation_session_invalid_message}, {225, R.string.validation_session_invalid_message},
                {252, R.string.validation_session_invalid_message}, {250, R.string.validation_device_unknown_message},
                {251, R.string.validation_device_disabled_message}, {500, R.string.validation_server_error_message},
                {240, R.string.validation_server_unavailable_message}, {999, R.string.validation_server_unavailable_message}};
        for (int[] c : cases) {
            DialogActivityImpl host = openDialogActivity();
            // The lambda throws instead of calling the server, so only the handler's handling of
            // each code is tested.
            call(host, () -> { throw ErrorCode.exceptionFromCode(c[0], "Fehler " + c[0]); });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The exception text goes in as format argument; a template without a placeholder
            // ignores it.
            assertEquals("code " + c[0], driver.app.getString(c[1], "Fehler " + c[0]), message(dialog));
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            Intent next = shadowOf(driver.app).getNextStartedActivity();
            // Trace: 220, 225 and 252 share the session message and expect LoginActivity_, and 250
            // expects CreateSyncAccountActivity_. All others, such as 500, expect no new screen.
            String redirect = c[1] == R.string.validation_session_invalid_message ? LoginActivity_.class.getName()
                    : c[0] == 250 ? CreateSyncAccountActivity_.class.getName() : null;
            assertEquals("code " + c[0], redirect, next == null ? null : next.getComponent().getClassName());
            // 251 closes the host without a redirect, while 500, 240 and 999 neither redirect nor
            // close.
            boolean closes = redirect != null || c[0] == 251;
            assertEquals("code " + c[0], closes, host.isFinishing());
            // Finished by hand so the next code gets a fresh host. The controller stays in
            // driver.controllers for stop.
            host.finish();
        }
        // an outdated version: the end-of-life dialog, then the screen closes
        DialogActivityImpl host = openDialogActivity();
        call(host, () -> { throw ErrorCode.exceptionFromCode(253, "veraltet"); });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Formatting with "|" marks where the argument goes, and splitting there keeps the fixed
        // text before it. For a template "A %s B" the check becomes: starts with "A ". The escape
        // is needed because split takes a regex, in which | means alternation.
        assertTrue(message(dialog).startsWith(driver.app.getString(R.string.validation_eol_reached_message, "|").split("\\|")[0]));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(host.isFinishing());
        // an unreadable answer and any other failure: the crash dialog
        for (Exception failure : new Exception[] {new JsonParseException(null, "kaputt"), new IllegalStateException()}) {
            host = openDialogActivity();
            call(host, () -> {
                // failure is typed Exception, so it is rethrown by its runtime type to fit the
                // lambda.
                if (failure instanceof IOException) throw (IOException) failure;
                throw (RuntimeException) failure;
            });
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(driver.app.getString(R.string.app_crash), message(dialog));
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            // The crash dialog leaves its host open, unlike the session and device errors.
            assertFalse(host.isFinishing());
        }
        // an interrupted transfer: only a toast
        host = openDialogActivity();
        // Clears earlier dialogs so the null check below sees only what this call shows.
        ShadowDialog.reset();
        // InterruptedIOException is also an IOException, yet it must bring a toast and no dialog.
        call(host, () -> { throw new InterruptedIOException(); });
        assertEquals(driver.app.getString(R.string.operation_interrupted), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyOneErrorDialogAtATime() throws Exception {
        DialogActivityImpl host = openDialogActivity();
        // The first error opens the server-unavailable dialog; while it is open, the 251 error
        // that follows must not show its own.
        call(host, () -> { throw new IOException("weg"); });
        call(host, () -> { throw ErrorCode.exceptionFromCode(251, "gesperrt"); });
        // Exactly one dialog was shown, so the second error produced none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(driver.app.getString(R.string.validation_server_unavailable_message), message(ShadowDialog.getLatestDialog()));
        // the screen goes while its dialog is open: the next screen's error is shown
        driver.controllers.get(driver.controllers.size() - 1).pause().stop().destroy();
        call(openDialogActivity(), () -> { throw ErrorCode.exceptionFromCode(251, "gesperrt"); });
        assertEquals(driver.app.getString(R.string.validation_device_disabled_message), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void sharedDialogs() {
        FragmentActivity host = openDialogActivity();
        List<String> clicks = new ArrayList<>();
        // confirm: yes and no
        new ConfirmDialogFragment().setTitle("Sicher?").setPositiveButtonListener((d, w) -> clicks.add("ja")).show(host.getSupportFragmentManager(), "confirm");
        // show commits its fragment transaction asynchronously, and the idle runs it so the dialog
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.app.getString(R.string.yes), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(driver.app.getString(R.string.no), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // This click adds "ja" to clicks.
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        // ok with a message
        new OkAlertDialogFragment().setMessage("Gespeichert").setPositiveButtonListener((d, w) -> clicks.add("ok")).show(host.getSupportFragmentManager(), "ok");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ok = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gespeichert", message(ok));
        click(ok, DialogInterface.BUTTON_POSITIVE);
        // a list to choose one from
        new ListDialogFragment().setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_single_choice, new String[] {"A", "B"}))
                .setSingleChoiceListener((d, which) -> clicks.add("item" + which)).show(host.getSupportFragmentManager(), "list");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 reports which = 1, giving "item1".
        list.getListView().performItemClick(null, 1, 1);
        // The listeners ran in the order the dialogs were clicked.
        assertEquals(List.of("ja", "ok", "item1"), clicks);
        // progress with a count
        ProgressDialogFragment progress = new ProgressDialogFragment().setTitle("Lade").setIndeterminate(false).setMax(4);
        progress.show(host.getSupportFragmentManager(), "progress");
        shadowOf(Looper.getMainLooper()).idle();
        // Set after the dialog exists, so the value must reach the shown ProgressDialog.
        progress.setProgress(3);
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, shown.getMax());
        assertEquals(3, shown.getProgress());
        // Dismissed so no dialog is left open for the teardown.
        progress.dismiss();
    }

    @Test
    public void monthYearPickerReportsTheFirstOfTheChosenMonth() {
        FragmentActivity host = openDialogActivity();
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set on the current time; the day 15 must not come back.
        date.set(2024, Calendar.MARCH, 15);
        int[] picked = new int[3];
        // The listener packs the result as year*10000 + month*100 + day, so one int holds all
        // three.
        GeneratedMonthYearPickerDialogFragment.builder().setMinYear(2020).setMaxYear(2030).setDate(date).build()
                .setOnDateSetListener((view, year, month, day) -> picked[0] = year * 10000 + month * 100 + day)
                .show(host.getSupportFragmentManager(), "month");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker month = dialog.findViewById(app.databinding.R.id.month);
        NumberPicker year = dialog.findViewById(app.databinding.R.id.year);
        // Calendar months are zero-based, so March is 2, taken over from the given date.
        assertEquals(Calendar.MARCH, month.getValue());
        assertEquals(2030, year.getMaxValue());
        // Only the year changes; the month stays March.
        year.setValue(2025);
        Button select = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(driver.app.getString(R.string.select), select.getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Trace: 2025*10000 + 2*100 + 1 = 20250201, which is March 2025 with day 1 instead of the
        // given 15.
        assertEquals(20250201, picked[0]);
    }
}
