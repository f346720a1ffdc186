/*
 * Reports online status changes to subclasses and keeps a network monitoring service bound while
 * its activity exists. The constructor injects members, reports the current static online value at
 * once, and registers a local broadcast receiver for SERVER_STATUS_CHANGED. Each broadcast updates
 * the static flag and calls onOnlineChanged again. The activity's create event binds the service
 * and its destroy event unbinds it and unregisters the receiver. The online flag is static, so
 * every instance reads and writes the same value.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.inject.Inject;

import de.cyrinex.android.service.NetworkMonitoringServiceImpl;

import roboguice.activity.event.OnCreateEvent;
import roboguice.activity.event.OnDestroyEvent;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;

@ContextSingleton
public abstract class NetworkStatusMonitor {

    public Context context;

    /**
     * Created in the constructor after the first onOnlineChanged call, so that first call reports
     * the stored value and not a broadcast.
     */
    public final BroadcastReceiver statusReceiver;

    /**
     * The callbacks do nothing; binding with BIND_AUTO_CREATE is only used to keep the service
     * running while bound.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Shared by all instances and starts false until the first broadcast arrives.
     */
    public static boolean online;

    @Inject
    public NetworkStatusMonitor(Context context) {
        this.context = context;
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        onOnlineChanged(online);

        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the online extra counts as offline.
                setOnline(intent.getBooleanExtra("online", false));
                onOnlineChanged(getOnline());
            }
        };

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, new IntentFilter("SERVER_STATUS_CHANGED"));
    }

    public void onCreateActivity(@Observes OnCreateEvent e) {
        context.bindService(NetworkMonitoringServiceImpl.newBuilder(context).get(), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void onDestroyActivity(@Observes OnDestroyEvent e) {
        // Nulling context after cleanup makes a second destroy event do nothing, so the service is
        // not unbound twice.
        if (this.context != null) {
            this.context.unbindService(serviceConnection);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(statusReceiver);
            this.context = null;
        }
    }

    public static boolean getOnline() {
        return online;
    }

    public abstract void onOnlineChanged(boolean online);

    public static boolean setOnline(boolean online) {
        NetworkStatusMonitor.online = online;
        return NetworkStatusMonitor.online;
    }
}
