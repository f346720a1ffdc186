package app.ui.base;

import j3.b.k.d;
import j3.b.k.e;
import j3.b.k.g;
import j3.b.k.j;
import j3.b.k.l;
import j3.b.k.m;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

/**
 * Tracks the host context's lifecycle from observed events; each pair of flags is always set as
 * opposites once an event has arrived, and all are false before any event.
 */
@ContextSingleton
public class LifecycleState {

    private void onCreate(@Observes d event) {
        created = true;
        destroyed = false;
    }

    private void onDestroy(@Observes e event) {
        created = false;
        destroyed = true;
    }

    private void onStart(@Observes l event) {
        started = true;
        stopped = false;
    }

    private void onStop(@Observes m event) {
        started = false;
        stopped = true;
    }

    private void onResume(@Observes j event) {
        paused = false;
        resumed = true;
    }

    private void onPause(@Observes g event) {
        paused = true;
        resumed = false;
    }

    /**
     * Public fields mirror the getters; writing them directly bypasses the event pairing.
     */
    public boolean created;
    public boolean destroyed;
    public boolean started;
    public boolean stopped;
    public boolean resumed;
    public boolean paused;

    public boolean getCreated() {
        return created;
    }

    public boolean getDestroyed() {
        return destroyed;
    }

    public boolean getStarted() {
        return started;
    }

    public boolean getStopped() {
        return stopped;
    }

    public boolean getResumed() {
        return resumed;
    }

    public boolean getPaused() {
        return paused;
    }

}
