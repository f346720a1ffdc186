/*
 * Handles three broadcast actions raised from push notifications: opening, dismissing, and showing
 * an order's map. Each handler first fills the injected fields from the application injector, then
 * clears the stored push messages. Opening and map-showing also report the notification ids to the
 * server as read on a background thread, then start an activity with NEW_TASK, which an activity
 * started from a receiver context requires. Dismissal and map-showing also notify in-process
 * listeners through the local broadcast manager.
 */
package app.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;

import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.push.PushMessageStorage;
import de.cyrinex.tam.server.model.mobile.push.MarkAsReadResponseDTO;

import app.rpc.handler.ApiCall;
import app.rpc.handler.NoOpErrorHandler;
import app.rpc.handler.PushApi;
import app.rpc.handler.RpcExecutor;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.ReceiverAction;
import org.apache.commons.lang3.ArrayUtils;
import roboguice.RoboGuice;
import org.androidannotations.api.support.content.AbstractBroadcastReceiver;

@EReceiver
public class PushActionReceiver extends AbstractBroadcastReceiver {

	/**
	 * Local broadcast sent when an order is opened from a notification, so listeners can reload
	 * their data.
	 */
	public static final String ACTION_AUFTRAG_OPENED_REFRESH_DATA = "ACTION_AUFTRAG_OPENED_REFRESH_DATA";
	/**
	 * Local broadcast sent after the notifications were dismissed.
	 */
	public static final String ACTION_DATA_OUTDATED = "ACTION_DATA_OUTDATED";

	@Inject
	public PushMessageStorage pushMessageStorage;

	@Inject
	public androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager;

	@Inject
	public NoOpErrorHandler errorHandler;

	@Inject
	public PushApi pushRpcService;

	private void injectDependencies(Context context) {
		RoboGuice.getBaseApplicationInjector((Application) context.getApplicationContext()).injectMembers(this);
	}

	@ReceiverAction(actions = "notificationOpened")
	public void onNotificationOpened(Context context, @ReceiverAction.Extra long[] notificationIds, @ReceiverAction.Extra long[] auftragIds) {
		injectDependencies(context);
		markNotificationsRead(notificationIds);
		pushMessageStorage.clear();
		// CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and delivers the
		// intent to it instead of stacking a new one.
		MainActivity_.intent(context)
				.action("refreshList")
				.newOrModifiedAuftraege(auftragIds)
				.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.start();
	}


	@ReceiverAction(actions = "notificationsDismissed")
	public void onNotificationsDismissed(Context context) {
		injectDependencies(context);
		pushMessageStorage.clear();
		localBroadcastManager.sendBroadcast(new Intent(ACTION_DATA_OUTDATED));
	}

	@ReceiverAction(actions = "showAuftragKarte")
	public void onShowAuftragKarte(Context context, @ReceiverAction.Extra long notificationId, @ReceiverAction.Extra Quaralia quaralia) {
		injectDependencies(context);
		// A single id reaches the varargs method as a one-element array.
		markNotificationsRead(notificationId);
		pushMessageStorage.clear();
		// Closes the notification shade so the map activity is visible.
		context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		localBroadcastManager.sendBroadcast(new Intent(ACTION_AUFTRAG_OPENED_REFRESH_DATA));
		AuftragsKarteActivity_.intent(context)
				.auftrag(quaralia)
				.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
				.start();
	}

	@Background
	public void markNotificationsRead(long... notificationIds) {
		// Null or empty arrays skip the server call; duplicate ids collapse into the set, e.g. {5,
		// 5, 7} sends {5, 7}.
		if (ArrayUtils.isNotEmpty(notificationIds)) {
			final Set<Long> ids = new HashSet<>(Arrays.asList(ArrayUtils.toObject(notificationIds)));
			// The call's result is not used here; failures are passed to errorHandler.
			RpcExecutor.execute(new ApiCall<MarkAsReadResponseDTO>() {
				@Override
				public MarkAsReadResponseDTO execute() throws IOException {
					return pushRpcService.markPushNotificationAsRead(ids);
				}
			}, errorHandler);
		}
	}

}
