/*
 * Guice singleton subclass of BaseNetworkChecker that fills in its hooks: ping failures are logged
 * through Ln, the offline check always uses one fixed string resource, and offline notices appear
 * as long toasts.
 */
package de.cyrinex.tam.rpc;

import android.content.Context;
import android.widget.Toast;

import com.google.inject.Singleton;

import de.cyrinex.tam.R;

import java.io.IOException;

import roboguice.util.Ln;

import z2.b.a.request.BaseNetworkChecker;
import z2.b.a.request.NetworkChecker;
import app.list.adapter.ToastUtil;

@Singleton
public class TamNetworkMonitoringHelper extends BaseNetworkChecker {

    public Toast toast;

    @Override
    public boolean pingServer() throws IOException {
        // no separate ping is made, the server is always treated as reachable
        return true;
    }

    @Override
    public void onPingFailed(IOException e) {
        Ln.e(e);
    }

    @Override
    public void checkOnlineWithNotification(Context context, NetworkChecker.NetworkCallback networkCallback) {
        checkOnlineWithNotification(context, R.string.validation_offline, networkCallback);
    }

    @Override
    public void showOfflineNotification(Context context, int pMsgId) {
        // The toast is built only once, from the first context and message id seen, so later calls
        // show that same toast again even when pMsgId differs.
        if (toast == null) {
            toast = ToastUtil.makeText(context, pMsgId, Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
