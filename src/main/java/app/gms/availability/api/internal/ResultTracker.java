package app.gms.availability.api.internal;

/**
 * Tracks pending results of a client; handed to ApiTask.onStatusChanged.
 */
public abstract class ResultTracker {
}
