/*
 * Bound service that reports connectivity as local broadcasts with action SERVER_STATUS_CHANGED
 * and a boolean online extra. Binding starts a background loop that polls NetworkChecker.isOnline
 * every sleepTimeMilliseconds, five minutes unless the sleepTimeMilliseconds extra says otherwise.
 * It also registers a CONNECTIVITY_ACTION receiver that asks the checker to test again, with
 * results arriving through isOnline and onOffline. onDestroy unregisters the receiver, cancels the
 * worker with interruption and clears the checker, which also ends the loop.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.inject.Inject;


import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.UiThread;

import roboguice.util.Ln;

import z2.b.a.request.NetworkChecker;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.service.RoboService;

@EService
public class NetworkMonitorService extends RoboService implements NetworkChecker.NetworkCallback {
    public static final String SLEEP_TIME_EXTRA = "sleepTimeMilliseconds";
    public static final long DEFAULT_SLEEP_TIME_MILLISECONDS = 5 * 60 * 1000L;

    public static final String BACKGROUND_WORKER_ID = "WORKER";
    public static final String ONLINE_EXTRA = "online";
    public static final String ACTION_SERVER_STATUS_CHANGED = "SERVER_STATUS_CHANGED";

    /**
     * Nullable: without a checker the loop ends at once and connectivity changes are ignored.
     */
    @Inject
    @Nullable
    public NetworkChecker networkMonitoringHelper;

    public BroadcastReceiver connectivityReceiver;

    @Override
    public void onOffline() { sendStatusBroadcast(false); }

    @AfterInject
    public void registerConnectivityListener() {
        RoboGuice.getInjector(getApplicationContext()).injectMembersWithoutViews(this);
    }

    /**
     * Starten des Hintergrund-Workers.
     */
    @Background(id = BACKGROUND_WORKER_ID)
    public void monitorNetwork() {
        try {
            Ln.i("Network monitoring wird gestartet");

            // The checker is read again on every pass, so the loop ends on interruption or once
            // onDestroy clears the checker; an interruption during the sleep is caught below.
            while (!Thread.currentThread().isInterrupted() && networkMonitoringHelper != null) {
                sendStatusBroadcast(networkMonitoringHelper.isOnline());
                TimeUnit.MILLISECONDS.sleep(sleepTimeMilliseconds);
            }
        } catch (InterruptedException exception) {
            Ln.w(exception.getMessage());
        } finally {
            Ln.i("Network monitoring wurde gestoppt");
        }
    }

    /**
     * Senden des Status-Broadcasts.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void sendStatusBroadcast(Boolean online) {
        Intent statusIntent = new Intent(ACTION_SERVER_STATUS_CHANGED);
        statusIntent.putExtra(ONLINE_EXTRA, online);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(statusIntent);
    }

    /**
     * Set in onBind before monitorNetwork starts; the loop reads it on every pass.
     */
    public long sleepTimeMilliseconds;

    @Override
    public void isOnline() {
        sendStatusBroadcast(true);
    }

    /**
     * Liest das Prüfintervall aus und startet das Monitoring.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Read before the worker starts so that it sleeps for the requested interval, e.g. an
        // extra of 60000 polls once a minute.
        sleepTimeMilliseconds = intent.getLongExtra(SLEEP_TIME_EXTRA, DEFAULT_SLEEP_TIME_MILLISECONDS);

        Ln.i("ServerMonitoringService gebunden");
        // Returns at once; the loop runs as a background task under BACKGROUND_WORKER_ID.
        monitorNetwork();

        // register connectivity listener
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (networkMonitoringHelper != null)
                    networkMonitoringHelper.checkOnline(NetworkMonitorService.this);
            }
        };
        // Unregistered in onDestroy.
        registerReceiver(connectivityReceiver, intentFilter);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Ln.i("ServerMonitoringService freigegeben");
        // Returning true makes the system call onRebind instead of onBind when clients bind again.
        return true;
    }

    public IBinder binder = new Binder();
    @Override
    public void onDestroy() {
        Ln.i("ServerMonitoringService wird gestoppt");
        unregisterReceiver(connectivityReceiver);
        // Cancels with interruption, which ends the sleep in monitorNetwork.
        BackgroundExecutor.cancelAll(BACKGROUND_WORKER_ID, true);
        networkMonitoringHelper = null;
        super.onDestroy();
    }
}
