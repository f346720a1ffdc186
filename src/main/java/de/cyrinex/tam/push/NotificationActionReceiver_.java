/*
 * Receives broadcasts from the notification PendingIntents and dispatches them by action: a
 * dismissal, the opening of a summary with arrays of message and Auftrag IDs, or showing one
 * Auftrag with its message ID and a serialized Quaralia. The superclass handles each broadcast
 * first through super.onReceive. Then the matching handler runs and returns. An unknown action
 * gets no further handling. markNotificationsRead moves the superclass work onto a background
 * task.
 */
package de.cyrinex.tam.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.push.PushActionReceiver;

import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.api.BackgroundExecutor;

public final class NotificationActionReceiver_
        extends PushActionReceiver
{

    public static final String MESSAGE_ID_EXTRA = "messageID";
    public static final String AUFTRAG_EXTRA = "auftrag";

    public static final String ACTIONS_ON_NOTIFICATIONS_DISMISSED = "notificationsDismissed";
    public static final String ACTIONS_ON_SHOW_AUFTRAG_KARTE_ACTION = "showAuftragKarte";

    public static final String ACTIONS_ON_NOTIFICATION_OPENED = "notificationOpened";

    public static final String NEW_OR_MODIFIED_AUFTRAEGE_I_DS_EXTRA = "newOrModifiedAuftraegeIDs";
    public static final String MESSAGE_I_DS_EXTRA = "messageIDs";

    @Override
    public void markNotificationsRead(final long... ids) {
        // The superclass method runs on a BackgroundExecutor task instead of the caller's thread.
        // Any Throwable it throws goes to the default uncaught exception handler and does not
        // reach the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NotificationActionReceiver_.super.markNotificationsRead(ids);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        injectDependencies2(context);
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTIONS_ON_NOTIFICATIONS_DISMISSED.equals(action)) {
            onNotificationsDismissed(context);
            return ;
        }
        if (ACTIONS_ON_NOTIFICATION_OPENED.equals(action)) {
            Bundle extras_;
            // Without extras an empty Bundle is used, so both getLongArray calls return null
            // instead of failing on a null Bundle.
            if (intent.getExtras()!= null) {
                extras_ = intent.getExtras();
            } else {
                extras_ = new Bundle();
            }
            onNotificationOpened(context, extras_.getLongArray(MESSAGE_I_DS_EXTRA), extras_.getLongArray(NEW_OR_MODIFIED_AUFTRAEGE_I_DS_EXTRA));
            return ;
        }
        if (ACTIONS_ON_SHOW_AUFTRAG_KARTE_ACTION.equals(action)) {
            Bundle extras__ = null;
            if (intent.getExtras()!= null) {
                extras__ = intent.getExtras();
            } else {
                extras__ = new Bundle();
            }
            // With missing extras the message ID defaults to 0 and the Quaralia to null.
            onShowAuftragKarte(context, extras__.getLong(MESSAGE_ID_EXTRA), ((Quaralia) extras__.getSerializable(AUFTRAG_EXTRA)));
            return ;
        }
    }

    private void injectDependencies2(Context context) {
    }

}
