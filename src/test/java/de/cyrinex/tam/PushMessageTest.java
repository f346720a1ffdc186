/*
 * Feeds data messages to the push service the way Firebase would, and checks what the app does
 * with them. It covers which messages raise a notification, how several fold into one summary, and
 * what opening or dismissing that notification does on the device and on the fake server. Setup
 * signs the device in with an account that carries a server session for "agent", creates the
 * service and starts recording selected local broadcasts. Tests read the notification back by its
 * fixed id and send its PendingIntents directly, then idle until the server or the recorded
 * broadcasts show the effect.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.app.TamApplication;
import de.cyrinex.tam.push.PushListenerService_;
import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.push.PushMessageNotificationHelper;
import de.cyrinex.tam.server.model.mobile.auftraege.ListResponseDTO;
import roboguice.RoboGuice;

/** J16: push messages arrive at the push service, are stored and notified; the notification's actions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessageTest {
    /**
     * The account the device is signed in with; its authToken user data holds a session the fake
     * server issued for "agent".
     */
    static final Account ACCOUNT = new Account("TAM App", "de.cyrinex.tam");
    AppDriver driver;
    PushListenerService_ service;
    NotificationManager notifications;
    /**
     * Holds each received local broadcast as its action, with ":" and the order id added when
     * auftragIDExtra is present, for example "auftragDeletedAction:602".
     */
    final List<String> localBroadcasts = new ArrayList<>();

    @Before
    public void signedInDevice() throws Exception {
        driver = new AppDriver();
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "4711");
        AccountManager accounts = AccountManager.get(driver.app);
        accounts.addAccountExplicitly(ACCOUNT, "4711", null);
        accounts.setUserData(ACCOUNT, "authToken", driver.server.sessionFor("agent"));
        notifications = driver.app.getSystemService(NotificationManager.class);
        // Robolectric builds the service and runs its onCreate, so onMessageReceived can be called
        // on it directly.
        service = Robolectric.setupService(PushListenerService_.class);
        BroadcastReceiver recorder = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcasts.add(intent.getAction() + (intent.hasExtra("auftragIDExtra") ? ":" + intent.getLongExtra("auftragIDExtra", 0) : ""));
            }
        };
        // Only these three actions are recorded; no other local broadcast reaches the list.
        IntentFilter filter = new IntentFilter("auftragDeletedAction");
        filter.addAction("ACTION_DATA_OUTDATED");
        filter.addAction("ACTION_AUFTRAG_OPENED_REFRESH_DATA");
        LocalBroadcastManager.getInstance(driver.app).registerReceiver(recorder, filter);
    }

    @After
    public void stopBackEnd() {
        driver.stop();
    }

    /** Hands the push service a data message, as Firebase would. */
    void receive(String data) {
        Bundle bundle = new Bundle();
        // The message body goes under the "data" key, holding the JSON the server helpers build.
        bundle.putString("data", data);
        service.onMessageReceived(new RemoteMessage(bundle));
        // One idle step lets any work the message posts run before the test checks the
        // notification.
        driver.idleUntil(() -> true, 0);
    }

    Notification shown() {
        // Returns null when no action notification is showing, which the tests use to check that
        // it was cancelled.
        return shadowOf(notifications).getNotification(PushMessageNotificationHelper.ACTION_NOTIFICATION_ID);
    }

    String title(Notification notification) {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE));
    }

    String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void newOrderIsNotifiedAndOpeningItShowsTheOrderCardAndMarksItRead() throws Exception {
        // Here message id 31 carries order id 501, followed by subject, postcode and city; the
        // text joins postcode and city with a space.
        receive(driver.server.pushNewOrder(31, 501, "Zählerwechsel", "12345", "Berlin"));
        Notification notification = shown();
        assertEquals(TamApplication.ALARM_NOTIFICATION_CHANNEL, notification.getChannelId());
        assertNotNull(notifications.getNotificationChannel(PushMessageNotificationHelper.PUSH_SERVICE_CHANNEL_ID));
        assertEquals(driver.app.getString(R.string.auftrag_notification_new_title), String.valueOf(notification.tickerText));
        assertEquals("Zählerwechsel", title(notification));
        assertEquals("12345 Berlin", text(notification));
        assertEquals(driver.app.getString(R.string.auftrag_open), String.valueOf(notification.actions[0].title));

        // Sending the content intent marks message 31 read on the server and opens the card of
        // order 501. It also cancels the notification and tells open screens to refresh.
        notification.contentIntent.send();
        driver.idleUntil(() -> driver.server.readPushMessages("agent").contains(31L), 10000);
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(AuftragsKarteActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(Long.valueOf(501), ((Quaralia) started.getSerializableExtra(AuftragsKarteActivity_.QUARALIA_EXTRA)).getId());
        assertNull(shown());
        assertTrue(localBroadcasts.contains("ACTION_AUFTRAG_OPENED_REFRESH_DATA"));
    }

    @Test
    public void openingTheSummaryOpensTheListsWithTheChangedOrders() throws Exception {
        receive(driver.server.pushNewOrder(31, 501, "Zählerwechsel", "12345", "Berlin"));
        receive(driver.server.pushChangedOrder(32, 502, "Termin verschoben", "Neuer Termin morgen"));
        // Two messages make one summary. Opening it marks both read and starts the main screen
        // with action refreshList and both order ids, which are sorted here so the check does not
        // depend on their order.
        shown().contentIntent.send();
        driver.idleUntil(() -> driver.server.readPushMessages("agent").size() == 2, 10000);
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals("refreshList", started.getAction());
        long[] orders = started.getLongArrayExtra(MainActivity_.UNSEEN_AUFTRAG_IDS_EXTRA);
        Arrays.sort(orders);
        assertArrayEquals(new long[] {501, 502}, orders);
        assertNull(shown());
    }

    @Test
    public void dismissingTheNotificationForgetsTheMessagesAndMarksTheListsOutdated() throws Exception {
        receive(driver.server.pushChangedOrder(32, 502, "Termin verschoben", "Neuer Termin morgen"));
        // Dismissing cancels the notification and sends only ACTION_DATA_OUTDATED; nothing is
        // marked read on the server.
        shown().deleteIntent.send();
        driver.idleUntil(() -> true, 0);
        assertNull(shown());
        assertEquals(Arrays.asList("ACTION_DATA_OUTDATED"), localBroadcasts);
        assertTrue(driver.server.readPushMessages("agent").isEmpty());
    }

    @Test
    public void whichMessagesNotify() {
        // a changed order alone: subject and text, with sound and vibration
        receive(driver.server.pushChangedOrder(41, 601, "Termin verschoben", "Neuer Termin morgen"));
        // For a single changed order, the ticker is the message title string.
        assertEquals(driver.app.getString(R.string.auftrag_notification_message_title), String.valueOf(shown().tickerText));
        assertEquals("Termin verschoben", title(shown()));
        assertEquals("Neuer Termin morgen", text(shown()));
        // a later message on the same order replaces the earlier one
        receive(driver.server.pushChangedOrder(42, 601, "Termin bestätigt", "Termin steht"));
        assertEquals("Termin bestätigt", title(shown()));
        // a new and a changed order: one summary
        receive(driver.server.pushNewOrder(43, 602, "Zählerwechsel", "12345", "Berlin"));
        // With messages of both kinds, the title becomes the summary title and each line counts
        // one kind.
        assertEquals(driver.app.getString(R.string.auftrag_notification_multiple_changed_title), title(shown()));
        CharSequence[] lines = shown().extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
        assertEquals("1 neuer Auftrag", lines[0].toString());
        assertEquals("1 Auftrag geändert", lines[1].toString());
        // a vanished order drops its unread message and tells the open lists
        receive(driver.server.pushVanishedOrder(44, 602));
        // Removing order 602 leaves the message for changed order 601 showing; removing 601 as
        // well leaves nothing to show.
        assertEquals("Termin bestätigt", title(shown()));
        assertEquals(Arrays.asList("auftragDeletedAction:602"), localBroadcasts);
        receive(driver.server.pushVanishedOrder(45, 601));
        assertNull(shown());
        // a read receipt from another device changes nothing
        receive("{\"pushDataTyp\":\"markAsRead\",\"id\":46,\"timestamp\":" + System.currentTimeMillis() + ",\"ids\":[41]}");
        assertNull(shown());
        // a message older than all three loaded lists is dropped
        AuftragListHolder lists = RoboGuice.getBaseApplicationInjector(driver.app).getInstance(AuftragListHolder.class);
        // All three lists are dated a minute ahead, so a new-order message stamped now counts as
        // older than them and is dropped.
        ListResponseDTO later = new ListResponseDTO();
        later.setZeitstempel(new Date(System.currentTimeMillis() + 60000));
        lists.setAufmerksamkeitAuftraege(new ListResponse(later));
        lists.setEigeneAuftraege(new ListResponse(later));
        lists.setVeroeffentlichteAuftraege(new ListResponse(later));
        receive(driver.server.pushNewOrder(47, 603, "Zählerwechsel", "12345", "Berlin"));
        assertNull(shown());
    }

    @Test
    public void aPlainNotificationMessageIsShownAsIs() {
        Bundle bundle = new Bundle();
        // No "data" key here, only the title and body of a Firebase notification message. The body
        // is shown under MESSAGE_NOTIFICATION_ID, a different id from the order notification.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Hinweis");
        bundle.putString("gcm.notification.body", "Wartung heute Abend");
        service.onMessageReceived(new RemoteMessage(bundle));
        Notification notification = shadowOf(notifications).getNotification(PushMessageNotificationHelper.MESSAGE_NOTIFICATION_ID);
        assertEquals("Wartung heute Abend", text(notification));
    }
}
