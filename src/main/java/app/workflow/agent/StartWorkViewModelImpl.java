/*
 * Puts the thread switches around the view model: loadSystems hands the remote call to a
 * background worker and returns at once, and the worker's later call to showSystems is posted back
 * to the UI thread, where the adapter may be changed. For example, a call from the UI thread
 * returns before the request is sent, and the rows appear later in a separate UI task.
 */
package app.workflow.agent;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;

import java.util.List;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Generated form of {@link StartWorkViewModel}: loads the systems in the background and shows them
 * on the UI thread. One instance per context.
 */
@ContextSingleton
public final class StartWorkViewModelImpl extends StartWorkViewModel {

    public Context context_;

    /**
     * Guice calls this constructor with the current context.
     */
    @Inject
    public StartWorkViewModelImpl(Context context) {
        this.context_ = context;
    }

    @Override
    public void loadSystems(final Quaralia quaralia) {
        // The empty id and serial mean the task cannot be cancelled by id and is not queued behind
        // other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    StartWorkViewModelImpl.super.loadSystems(quaralia);
                } catch (Throwable e) {
                    // Nothing waits on this task, so failures go to the default handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void showSystems(final List<SystemDTO> systems) {
        // Posted to the UI thread so the adapter is only changed there.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StartWorkViewModelImpl.super.showSystems(systems);
            }

        }, 0L);
    }
}
