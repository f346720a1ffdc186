/*
 * Base for online checks that combine the connectivity manager's active network with a server ping
 * supplied by a subclass. Both isOnline and isOnlineFast go through one check; the fast form skips
 * the ping while a successful ping is less than five minutes old. checkOnline runs the fast form
 * off the main thread and reports to a NetworkCallback. lastCheckTime is the only shared state and
 * is written only after a successful ping.
 */
package z2.b.a.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.google.inject.Inject;

import java.io.IOException;

import roboguice.util.Ln;

public abstract class BaseNetworkChecker implements NetworkChecker {

    public static final long CACHE_DURATION_MS = 5 * 60 * 1000L; // 5 minutes
    @Inject
    public ConnectivityManager connectivityManager;
    /**
     * Starting at 0 makes the first fast check always ping, since the current time minus 0 far
     * exceeds the window.
     */
    public long lastCheckTime = 0;

    @Override
    public final void checkOnline(final NetworkCallback callback) {
        // doInBackground runs the check, including any ping, off the main thread; onPostExecute
        // delivers the result back on the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            public Boolean doInBackground(Void... voids) {
                return isOnlineFast();
            }

            @Override
            public void onPostExecute(Boolean online) {
                notifyResult(online, callback);
            }
        }.execute();
    }

    @Override
    public final void checkOnlineWithNotification(final Context context, int res, final NetworkCallback callback) {
        // Wraps the caller's callback so that offline first shows the notification for res and
        // then forwards; online passes straight through.
        checkOnline(new NetworkCallback() {
            @Override
            public void isOnline() {
                callback.isOnline();
            }

            @Override
            public void onOffline() {
                showOfflineNotification(context, res);
                callback.onOffline();
            }
        });
    }

    public void notifyResult(Boolean libe, NetworkCallback callback) {
        // With a null callback the result is dropped.
        if (callback != null) {
            if (libe) {
                callback.isOnline();
            } else {
                callback.onOffline();
            }
        }
    }

    @Override
    public final Boolean isOnline() {
        return checkNetwork(false);
    }

    @Override
    public final Boolean isOnlineFast() {
        return checkNetwork(true);
    }

    private Boolean checkNetwork(boolean fast) {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            Ln.i("Keine aktiven Netzwerke gefunden");
            return false;
        }

        boolean isConnected = activeNetwork.isConnected();
        Ln.i(isConnected ? "Gerät online" : "Gerät offline");

        boolean online = false;
        try {
            // Example: a ping succeeded at time t; a fast check at t plus 4 minutes returns true
            // without pinging, one at t plus 6 minutes pings again. A disconnected network never
            // takes this shortcut.
            if (isConnected && fast && System.currentTimeMillis() - lastCheckTime < CACHE_DURATION_MS) {
                return true;
            }

            // When not connected, the && short-circuits and pingServer is not called.
            online = isConnected && pingServer();
            if (online) {
                lastCheckTime = System.currentTimeMillis();
            }
        } catch (IOException e) {
            Ln.e(e, "Ping fehlgeschlagen");
            onPingFailed(e);
        }
        return online;
    }

    @Override
    public abstract void checkOnlineWithNotification(Context context, NetworkCallback callback);

    public abstract void showOfflineNotification(Context context, int res);

    public abstract boolean pingServer() throws IOException;

    public abstract void onPingFailed(IOException e);
}
