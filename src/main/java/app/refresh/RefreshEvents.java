/*
 * Groups the refresh event types as nested classes of a class with no instances.
 */
package app.refresh;

/**
 * Events of the refresh mechanism, fired through the event manager.
 */
public final class RefreshEvents {

    /**
     * Private, so the class only serves as a namespace.
     */
    private RefreshEvents() {
    }

    /**
     * Asks every shown list to load its data again.
     */
    public static class ReloadEvent {
    }
}
