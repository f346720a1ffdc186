/*
 * Tracks the current lifecycle phase of the context it belongs to by observing lifecycle events
 * from the RoboGuice event system. Each event pair sets one flag and clears its opposite, so each
 * pair of flags shows the latest event of that pair. All flags start false until the first event
 * of their pair arrives.
 */
package app.ui.base;

import roboguice.activity.event.OnCreateEvent;
import roboguice.activity.event.OnDestroyEvent;
import roboguice.activity.event.OnPauseEvent;
import roboguice.activity.event.OnResumeEvent;
import roboguice.activity.event.OnStartEvent;
import roboguice.activity.event.OnStopEvent;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

/**
 * One instance per context, so the flags describe that context's lifecycle only.
 */
@ContextSingleton
public class LifecycleState {

    private void onCreate(@Observes OnCreateEvent event) {
        created = true;
        destroyed = false;
    }

    private void onDestroy(@Observes OnDestroyEvent event) {
        created = false;
        destroyed = true;
    }

    private void onStart(@Observes OnStartEvent event) {
        started = true;
        stopped = false;
    }

    private void onStop(@Observes OnStopEvent event) {
        started = false;
        stopped = true;
    }

    private void onResume(@Observes OnResumeEvent event) {
        paused = false;
        resumed = true;
    }

    private void onPause(@Observes OnPauseEvent event) {
        paused = true;
        resumed = false;
    }

    /**
     * Set by OnCreateEvent and cleared by OnDestroyEvent.
     */
    public boolean created;
    public boolean destroyed;
    /**
     * Set by OnStartEvent and cleared by OnStopEvent.
     */
    public boolean started;
    public boolean stopped;
    /**
     * Set by OnResumeEvent and cleared by OnPauseEvent.
     */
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
