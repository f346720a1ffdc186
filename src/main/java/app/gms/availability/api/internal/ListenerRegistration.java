/*
 * Pairs the two halves of a listener's life on a client: RegisterMethod adds it and reports its
 * key, required features and support, and UnregisterMethod removes it. Both are final, so a
 * registration always unregisters with the method it was created with.
 */
package app.gms.availability.api.internal;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A listener's register and unregister calls, kept together under the listener's key.
 */
public final class ListenerRegistration {

    public final RegisterMethod registerMethod;
    public final UnregisterMethod unregisterMethod;

    public ListenerRegistration(RegisterMethod registerMethod, UnregisterMethod unregisterMethod) {
        this.registerMethod = registerMethod;
        this.unregisterMethod = unregisterMethod;
    }

    /** Registers the listener on a client. */
    public abstract static class RegisterMethod {

        @Nullable
        public abstract Feature[] getRequiredFeatures();

        public abstract boolean isSupported();

        /**
         * Signals completion through a Void source, while the unregister side uses a Boolean
         * source.
         */
        public abstract void registerListener(Api.Client client, TaskCompletionSource<Void> source)
                throws RemoteException;

        /**
         * May be null, so callers must handle a registration that has no key.
         */
        @Nullable
        public abstract ListenerHolder.ListenerKey<?> getListenerKey();

        public abstract void clearListener();
    }

    /** Unregisters the listener from a client. */
    public abstract static class UnregisterMethod {

        public abstract void unregisterListener(Api.Client client, TaskCompletionSource<Boolean> source)
                throws RemoteException;
    }
}
