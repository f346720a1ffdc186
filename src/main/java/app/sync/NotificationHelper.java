/*
 * Context-scoped helper holding the app context and an injected NotificationManager.
 * cancelNotification removes the notification posted under NOTIFICATION_ID, and
 * isNotificationEnabled reports true unconditionally.
 */
package app.sync;

import android.app.NotificationManager;
import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class NotificationHelper {
    /**
     * cancelNotification affects only a notification posted with this ID.
     */
    public static final int NOTIFICATION_ID = 11;

    @Inject
    public NotificationManager notificationManager;

    public Context context;

    @Inject
    public NotificationHelper(Context appContext) {
        this.context = appContext;
    }

    public boolean isNotificationEnabled() {
        return true;
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }
}
