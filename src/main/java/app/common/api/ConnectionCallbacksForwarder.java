/*
 * Adapts a ConnectionCallbacks to BaseGmsClient's BaseConnectionCallbacks interface by passing
 * connection hints and suspension causes straight to the wrapped delegate, with no state or
 * filtering of its own.
 */
package app.common.api;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionCallbacksForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks delegate;

    public ConnectionCallbacksForwarder(ConnectionCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnected(@Nullable Bundle connectionHint) {
        this.delegate.onConnected(connectionHint);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.delegate.onConnectionSuspended(cause);
    }
}
