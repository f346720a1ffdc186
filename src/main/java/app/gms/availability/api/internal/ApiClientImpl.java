/*
 * Gives callers outside subclasses a static route to the protected resume(); a null client throws
 * NullPointerException.
 */
package app.gms.availability.api.internal;

/**
 * Client implementation as CancelOnFailureCallback and WeakTaskRunner see it: something that can be
 * resumed later.
 */
public abstract class ApiClientImpl {

    /** Resumes the given client. */
    public static void resume(ApiClientImpl client) {
        client.resume();
    }

    protected abstract void resume();
}
