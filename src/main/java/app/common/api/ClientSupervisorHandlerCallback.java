/*
 * Runs two kinds of message against a ClientSupervisor's connection map. What 0 releases a
 * connection nobody uses, unbinding it if it is bound and removing it from the map. What 1 treats
 * a connection still in state 3 as timed out, so it logs an error and reports it as disconnected.
 * Both paths hold the lock on the map returned by getConnections, so lookups and removals don't
 * interleave with other holders of that lock. Any other code returns false, which lets the Handler
 * fall through to its own handleMessage.
 */
package app.common.api;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public final class ClientSupervisorHandlerCallback implements Handler.Callback {
    public final ClientSupervisor supervisor;


    public ClientSupervisorHandlerCallback(ClientSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            synchronized (ClientSupervisor.getConnections(this.supervisor)) {
                // Release connection
                ServiceSupervisor.ConnectionKey key = (ServiceSupervisor.ConnectionKey) message.obj;
                SupervisedConnection connection = (SupervisedConnection) ClientSupervisor.getConnections(this.supervisor).get(key);
                // A connection that reports being in use is left in the map untouched, and a key
                // with no entry is ignored.
                if (connection != null && connection.isUnused()) {
                    if (connection.isBound()) {
                        connection.unbind("GmsClientSupervisor");
                    }
                    ClientSupervisor.getConnections(this.supervisor).remove(key);
                }
            }
            return true;
        } else if (what != 1) {
            return false;
        } else {
            synchronized (ClientSupervisor.getConnections(this.supervisor)) {
                // Connection timeout
                ServiceSupervisor.ConnectionKey key = (ServiceSupervisor.ConnectionKey) message.obj;
                SupervisedConnection connection = (SupervisedConnection) ClientSupervisor.getConnections(this.supervisor).get(key);
                // Only state 3 counts as a timeout; a connection in any other state is left as it
                // is.
                if (connection != null && connection.getState() == 3) {
                    String keyText = String.valueOf(key);
                    // The capacity is the key text length plus 47, the exact length of the fixed
                    // prefix, so the builder never has to grow.
                    StringBuilder builder = new StringBuilder(keyText.length() + 47);
                    builder.append("Timeout waiting for ServiceConnection callback ");
                    builder.append(keyText);
                    // The fresh Exception adds a stack trace to the log entry showing where the
                    // timeout was handled.
                    Log.e("GmsClientSupervisor", builder.toString(), new Exception());
                    ComponentName componentName = connection.getComponentName();
                    // Falls back from the connection's component name to the key's, then to a
                    // placeholder of the key's package name with class "unknown", so
                    // onServiceDisconnected always gets a name; checkNotNull throws if the package
                    // name is null as well.
                    if (componentName == null) {
                        componentName = key.getComponentName();
                    }
                    if (componentName == null) {
                        componentName = new ComponentName(Preconditions.checkNotNull(key.getPackageName()), "unknown");
                    }
                    connection.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
    }

    /**
     * The EmptyMarker argument is ignored, and the call just delegates to the one-argument
     * constructor.
     */
    public ClientSupervisorHandlerCallback(ClientSupervisor supervisor, EmptyMarker marker) {
        this(supervisor);
    }

}
