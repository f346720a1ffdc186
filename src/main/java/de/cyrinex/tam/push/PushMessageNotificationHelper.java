/*
 * Turns incoming push data into stored messages, and the stored state into one notification.
 * handleMessage(PushableData) drops data older than all three cached Auftrag lists. Otherwise it
 * hands new and modified Auftraege to PushMessageStorage, or removes unread messages for a
 * vanished Auftrag and sends a local broadcast. Because setup registers this helper as a storage
 * listener, each storage notification calls back onPushStorageModified, which cancels the
 * notification or posts a single-new, single-modified or summary variant. Plain FCM notification
 * payloads skip the storage and use their own notification ID.
 */
package de.cyrinex.tam.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import app.list.adapter.AppLocator;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.domain.AuftragPushMessage;
import de.cyrinex.tam.domain.GeaenderterAuftragMessage;
import de.cyrinex.tam.domain.NeuerAuftragMessage;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;
import de.cyrinex.tam.server.model.mobile.push.NeuerAuftragDTO;
import de.cyrinex.tam.server.model.mobile.push.PushMessageDTO;
import de.cyrinex.tam.server.model.mobile.push.PushableData;
import de.cyrinex.tam.server.model.mobile.push.VerschwundenerAuftragDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;

import roboguice.util.Ln;

/**
 * Prueft Push-Nachrichten auf Aktualitaet und zeigt Notifications an.
 */

@EBean
@ERoboguiceBean
@Singleton
public class PushMessageNotificationHelper
        implements PushMessageStorage.PushListener
{

    /**
     * Kanal fuer den Hintergrund-Dienst.
     */
    public static final String PUSH_SERVICE_CHANNEL_ID = "de.cyrinex.tam.PushService";

    /**
     * Wenn Auftraege geloescht werden, wird dieser Broadcast gesendet
     */
    public static final String AUFTRAG_DELETED_ACTION = "auftragDeletedAction";
    /**
     * Wenn Auftraege geloescht werden, wird deren ID in einem Extra uebertragen
     */
    public static final String AUFTRAG_ID_EXTRA = "auftragIDExtra";

    /**
     * Supplies the three cached Auftrag lists whose timestamps isOutdated compares against.
     */
    @Inject
    public AuftragListHolder listHolder;

    @Inject
    public PushMessageStorage messageStorage;

    @Inject
    public LocalBroadcastManager localBroadcastManager;

    /**
     * ID der Notification fuer Nachrichten.
     */
    public static final int MESSAGE_NOTIFICATION_ID = AppLocator.getInstance().nextId();
    /**
     * ACTION_NOTIFICATION_ID is the slot that all three show methods replace and
     * cancelNotification clears. MESSAGE_NOTIFICATION_ID is used only by the plain FCM path, so
     * cancelling one leaves the other alone.
     */
    public static final int ACTION_NOTIFICATION_ID = AppLocator.getInstance().nextId();

    @Inject
    public NotificationManager notificationManager;

    @Inject
    public Application application;

    /**
     * Packs the message IDs and Auftrag IDs into two parallel long arrays, so index i of each
     * belongs to the same message; three messages give two arrays of length 3. A null or empty
     * list sends both extras as null. The request code comes from AppLocator nextId, and
     * PendingIntents with differing request codes are kept apart, whereas a matching one would
     * have its extras replaced under FLAG_UPDATE_CURRENT.
     */
    private <T extends AuftragPushMessage> PendingIntent createOpenIntent(List<T> messages) {

        final long[] auftrage, messages_;
        if (messages != null && messages.size() > 0) {
            auftrage = new long[messages.size()];
            messages_ = new long[messages.size()];
            for (int i = 0; i < messages.size(); i++) {
                auftrage[i] = messages.get(i).getAuftragId();
                messages_[i] = messages.get(i).getId();
            }
        } else {
            auftrage = null;
            messages_ = null;
        }
        Intent intent = new Intent(NotificationActionReceiver_.ACTIONS_ON_NOTIFICATION_OPENED, null, application, NotificationActionReceiver_.class);
        intent.putExtra(NotificationActionReceiver_.NEW_OR_MODIFIED_AUFTRAEGE_I_DS_EXTRA, auftrage);
        intent.putExtra(NotificationActionReceiver_.MESSAGE_I_DS_EXTRA, messages_);
        final int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(application, AppLocator.getInstance().nextId(), intent, flags);
    }

    /**
     * Shows a plain FCM payload without touching the storage: ticker, title and body become
     * ticker, content title and content text. It has no content or delete intent, and a newer
     * payload replaces the older one in the same slot.
     */
    public void handleMessage(RemoteMessage.Notification notification) {
        final NotificationCompat.Builder builder = createNotificationBuilder(notification.getTicker(), notification.getTitle(), notification.getBody());

        notificationManager.notify(MESSAGE_NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts to the "de.cyrinex.tam.alarm" channel, not the channel created in
     * createNotificationChannel. Reads hadPendingMessages, so the value set by the latest
     * handleMessage call applies.
     */
    private NotificationCompat.Builder createNotificationBuilder(CharSequence title, CharSequence text, CharSequence subText) {
        // Priority 2 is PRIORITY_MAX. Defaults -1 is DEFAULT_ALL, so sound, vibration and lights
        // fire only when nothing was pending, and 0 keeps an update silent.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(application, "de.cyrinex.tam.alarm")
                        .setTicker(title)
                        .setContentTitle(text)
                        .setContentText(subText)
                        .setSmallIcon(R.drawable.ic_notification_auftrag)
                        .setPriority(2)
                        .setDefaults(hadPendingMessages ? 0 : -1)
                        .setAutoCancel(true)
                        .setWhen(0);
        return builder;
    }

    /**
     * Fires ACTIONS_ON_NOTIFICATIONS_DISMISSED when the user swipes the notification away, with
     * the same request-code and flag handling as createOpenIntent.
     */
    private PendingIntent createDismissIntent() {
        final Intent deleteIntent = new Intent(NotificationActionReceiver_.ACTIONS_ON_NOTIFICATIONS_DISMISSED, null, application, NotificationActionReceiver_.class);
        final int flags_ = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getBroadcast(application, AppLocator.getInstance().nextId(), deleteIntent, flags_);
    }

    /**
     * Runs only from API 26, where channels exist. The channel is created once, and later calls
     * find it and do nothing.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final boolean fallbackChannelExisiting = notificationManager.getNotificationChannel(PUSH_SERVICE_CHANNEL_ID) != null;

            if (!fallbackChannelExisiting) {
                final NotificationChannel fallbackChannel = new NotificationChannel(PUSH_SERVICE_CHANNEL_ID,
                        application.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                fallbackChannel.enableLights(false);
                fallbackChannel.enableVibration(false);
                notificationManager.createNotificationChannels(Collections.singletonList(fallbackChannel));

            }
        }
    }

    /**
     * Builds only a skeleton Quaralia whose ID and Auftrag ID both take the message's Auftrag ID;
     * a message for Auftrag 42 yields id 42 and auftragId 42. The receiver reads it back through
     * getSerializable, and reads the message ID through getLong.
     */
    private <T extends AuftragPushMessage> PendingIntent createShowAuftragIntent(T message) {

        // Den Auftrag sicherheitshalber zusammenbauen
        final Intent detailsIntent = new Intent(NotificationActionReceiver_.ACTIONS_ON_SHOW_AUFTRAG_KARTE_ACTION, null, application, NotificationActionReceiver_.class);
        final QuaraliaDTO data = new QuaraliaDTO();
        data.setAuftragId(message.getAuftragId());
        data.setId(message.getAuftragId());
        detailsIntent.putExtra(NotificationActionReceiver_.AUFTRAG_EXTRA, new Quaralia(data));
        detailsIntent.putExtra(NotificationActionReceiver_.MESSAGE_ID_EXTRA, message.getId());
        final int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        return PendingIntent.getBroadcast(application, AppLocator.getInstance().nextId(), detailsIntent, flags);
    }

    private CharSequence getQuantityText(int resId, int number, Object... args) {
        return application.getResources().getQuantityString(resId, number, args);
    }

    private CharSequence getText(int resId, Object... args) {
        return application.getString(resId, args);
    }

    private void cancelNotification() {
        notificationManager.cancel(ACTION_NOTIFICATION_ID);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process that registered
     * for AUFTRAG_DELETED_ACTION get the Quaralia ID.
     */
    private void broadcastAuftragDeleted(VerschwundenerAuftragDTO notification) {
        final Intent intent = new Intent(AUFTRAG_DELETED_ACTION);
        intent.putExtra(AUFTRAG_ID_EXTRA, notification.getQuaraliaId());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A message is outdated only if all three lists exist and each Zeitstempel is strictly after
     * the message timestamp. Lists stamped 5, 5 and 3 keep a message stamped 4, and so does any
     * missing list.
     */
    private boolean isOutdated(PushableData message) {
        return listHolder.hasAufmerksamkeitAuftraege() &&
                listHolder.getAufmerksamkeitAuftraege().getZeitstempel().after(message.getTimestamp()) &&
                listHolder.hasEigeneAuftraege() &&
                listHolder.getEigeneAuftraege().getZeitstempel().after(message.getTimestamp()) &&
                listHolder.hasVeroeffentlichteAuftraege() &&
                listHolder.getVeroeffentlichteAuftraege().getZeitstempel().after(message.getTimestamp());
    }

    private void storeNewAuftrag(NeuerAuftragDTO added) {
        messageStorage.add(added);
    }

    private void storeModifiedMessage(PushMessageDTO notification) {
        messageStorage.add(notification);
    }

    /**
     * The storage notifies listeners only if something was removed, so any notification update
     * happens before the broadcast goes out.
     */
    private void handleDeletedAuftrag(VerschwundenerAuftragDTO notification) {
        messageStorage.removeUnreadMessagesForAuftragIDs(notification.getQuaraliaId());
        broadcastAuftragDeleted(notification);
    }

    /**
     * Chooses by the two set sizes: 1 new with 0 modified gives the single-new variant, and 0 new
     * with 1 modified gives the single-modified one. Any other non-empty mix, such as 1 and 1 or 2
     * and 0, gives the summary. It runs on the thread that changed the storage, while that thread
     * holds the storage lock.
     */
    @Override
    public void onPushStorageModified() {
        if (messageStorage.isEmpty()) {
            cancelNotification();
        } else if (messageStorage.getAdded().size() == 1 && messageStorage.getNotifications().isEmpty()) {
            showSingleNewNotification();
        } else if (messageStorage.getNotifications().size() == 1 && messageStorage.getAdded().isEmpty()) {
            showSingleModifiedNotification();
        } else {
            showMultipleChangedNotification();
        }
    }

    private void showSingleModifiedNotification() {

        final GeaenderterAuftragMessage message = messageStorage.getNotifications().iterator().next();
        final PendingIntent contentIntent = createShowAuftragIntent(message);

        // The content tap and the open action share one PendingIntent for this Auftrag. Betreff
        // becomes the content title and Nachricht the content text.
        final Notification notification = createNotificationBuilder(getText(R.string.auftrag_notification_message_title), message.getBetreff(), message.getNachricht())
                .setDeleteIntent(createDismissIntent())
                .setContentIntent(contentIntent)
                .addAction(R.drawable.ic_view_white, getText(R.string.auftrag_open), contentIntent)
                .build();

        notificationManager.notify(ACTION_NOTIFICATION_ID, notification);
    }

    /**
     * The content intent carries every stored message, new ones first and then modified ones, so
     * opening the summary hands all IDs to the receiver at once.
     */
    private void showMultipleChangedNotification() {

        // Nur eine gemeinsame Zusammenfassung
        final List<AuftragPushMessage> allNotifications = new ArrayList<>();
        allNotifications.addAll(messageStorage.getAdded());
        allNotifications.addAll(messageStorage.getNotifications());
        final CharSequence title = getText(R.string.auftrag_notification_multiple_changed_title);
        NotificationCompat.Builder builder =
                createNotificationBuilder(title, title, "").setDeleteIntent(createDismissIntent())
                        .setContentIntent(createOpenIntent(allNotifications));


        // Text kumulieren

        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);

        // Each count gets its own line only if it is non-zero: 2 new and 3 modified give two
        // lines, while 0 new and 3 modified give only the modified line. The count is passed
        // twice, once to pick the plural form and once as the format argument.
        final int addedSize = messageStorage.getAdded().size();
        if (addedSize > 0) {
            inboxStyle.addLine(getQuantityText(R.plurals.auftrag_notification_multiple_added, addedSize, addedSize));
        }
        final int modifiedSize = messageStorage.getNotifications().size();
        if (modifiedSize > 0) {
            inboxStyle.addLine(getQuantityText(R.plurals.auftrag_notification_multiple_modified, modifiedSize, modifiedSize));
        }

        builder.setStyle(inboxStyle);

        final Notification notification = builder.build();
        notificationManager.notify(ACTION_NOTIFICATION_ID, notification);

    }

    private void showSingleNewNotification() {
        // Neuer Auftrag
        final NeuerAuftragMessage message = messageStorage.getAdded().iterator().next();
        final PendingIntent contentIntent = createShowAuftragIntent(message);

        final Notification notification = createNotificationBuilder(getText(R.string.auftrag_notification_new_title), message.getDienstleistungText(), message.getStandortText())
                .setDeleteIntent(createDismissIntent())
                .setContentIntent(contentIntent)
                .addAction(R.drawable.ic_view_white, getText(R.string.auftrag_open), contentIntent)
                .build();
        notificationManager.notify(ACTION_NOTIFICATION_ID, notification);
    }

    @Inject
    public void setup(PushMessageStorage messageStorage_) {
        messageStorage = messageStorage_;
        messageStorage.registerListener(this);
        createNotificationChannel();
    }

    /**
     * Hat der Benutzer noch Nachrichten in der Warteschlange?
     */
    public boolean hadPendingMessages = false;

    /**
     * hadPendingMessages must be set before storing, because storing triggers
     * onPushStorageModified at once and the builder reads the flag there. With one message already
     * stored, a new one updates the notification silently. The flag is set even for outdated data,
     * and other PushableData types are ignored.
     */
    public synchronized void handleMessage(PushableData dto) {
        hadPendingMessages = !messageStorage.isEmpty();
        if (isOutdated(dto)) {
            Ln.d("Nachricht veraltet");
            return;
        }
        if (dto instanceof PushMessageDTO) {
            storeModifiedMessage((PushMessageDTO) dto);
        } else if (dto instanceof VerschwundenerAuftragDTO) {
            handleDeletedAuftrag((VerschwundenerAuftragDTO) dto);
        } else if (dto instanceof NeuerAuftragDTO) {
            storeNewAuftrag((NeuerAuftragDTO) dto);
        }
    }

}
