package app.gms.availability.api.internal;

/**
 * Work posted to run later; subclasses implement run().
 */
public abstract class DeferredTask implements Runnable {
}
