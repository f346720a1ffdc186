/*
 * Declares only what an ApiTask needs from a connection: the connected Api.Client and its listener
 * registrations.
 */
package app.gms.availability.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;

import java.util.Map;

/**
 * Manager of client connections; ApiTasks run against one of its ClientConnections.
 */
public abstract class ApiManager {

    /** One connected client together with the listener registrations made on it. */
    public abstract static class ClientConnection<O> {

        public abstract Api.Client getClient();

        /**
         * Keyed by ListenerKey, so at most one ListenerRegistration is held per key.
         */
        public abstract Map<ListenerHolder.ListenerKey<?>, ListenerRegistration> getListenerRegistrations();
    }
}
