/*
 * The instance field and the static accessor return the same live map, so entries put through
 * either one are seen by every holder.
 */
package app.common.api;

import java.util.HashMap;

/**
 * ServiceSupervisor that keeps its connections in a map, which also serves as their lock.
 */
public class ClientSupervisor extends ServiceSupervisor {

    public final HashMap<ServiceSupervisor.ConnectionKey, SupervisedConnection> connections = new HashMap<>();

    public static HashMap<ServiceSupervisor.ConnectionKey, SupervisedConnection> getConnections(ClientSupervisor supervisor) {
        return supervisor.connections;
    }
}
