/*
 * Republishes the online and offline changes that NetworkStatusMonitor reports as OnlineEvent
 * objects on the RoboGuice event bus, with one monitor per context. Listeners observe OnlineEvent
 * rather than the monitor itself, and the destroy observer only delegates to the base class.
 */
package app.startup;

import android.app.Activity;

import com.google.inject.Inject;

import roboguice.activity.event.OnDestroyEvent;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.ui.base.NetworkStatusMonitor;
import roboguice.event.EventManager;

@ContextSingleton
public class ServerMonitor extends NetworkStatusMonitor {

    public static class OnlineEvent {
        public boolean online;

        public OnlineEvent(boolean online) {
            this.online = online;
        }
    }

    @Inject
    public EventManager eventManager;

    @Inject
    public ServerMonitor(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroyActivity(@Observes OnDestroyEvent activity) {
        super.onDestroyActivity(activity);
    }

    @Override
    public void onOnlineChanged(boolean online) {
        // A change reported while eventManager is still null is dropped, not queued.
        if (null != eventManager) {
            eventManager.fire(new OnlineEvent(online));
        }
    }
}
