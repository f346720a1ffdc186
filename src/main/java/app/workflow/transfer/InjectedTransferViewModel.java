/*
 * A context-scoped view model for the order transfer form that moves the two thread-sensitive
 * steps of its base class onto the right threads: loading employees runs on a background executor,
 * and showing them is posted to the UI thread. The base loadEmployees calls showEmployees through
 * normal dispatch, so the background load hands its list to the UI-thread override here. Instances
 * come either from the RoboGuice injector for a context, which shares one per context, or are
 * built directly with a view object and then member-injected.
 */
package app.workflow.transfer;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;


import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class InjectedTransferViewModel extends TransferViewModel{
    /**
     * Context the instance was created with, or last rebound to; rebind replaces it.
     */
    public Context context_;

    @Inject
    public InjectedTransferViewModel(Context context) {
        super();
        this.context_ = context;
        initBindings();
    }

    /**
     * Returns the injector-managed instance, so repeated calls with the same context yield the
     * same object under the context-singleton scope.
     */
    public static InjectedTransferViewModel getInstance_(Context context) {
        RoboInjector observableRegistry = RoboGuice.getInjector(context);
        return observableRegistry.getInstance(InjectedTransferViewModel.class);
    }

    /**
     * Set only by the two-argument constructor; stays null for injector-created instances.
     */
    public Object viewObject;

    @Override
    public void loadEmployees(Quaralia quaralia) {
        // Runs the base implementation on a background thread.
        class $Task extends BackgroundExecutor.Task {
            $Task(String taskId, long delay, String tag) {
                super(taskId, delay, tag);
            }

            @Override()
            public void execute() {
                // Any throwable from the load goes to the process-wide default handler instead of
                // vanishing on the worker thread.
                try {
                    InjectedTransferViewModel.super.loadEmployees(quaralia);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }
        }
        // Queued with no delay.
        BackgroundExecutor.execute(new $Task("", 0, ""));
    }

    @Override
    public void showEmployees(List<BenutzerDTO> mitarbeiter) {
        // Runs the base implementation on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                InjectedTransferViewModel.super.showEmployees(mitarbeiter);
            }
        }, 0);
    }

    public void rebind(Context context) {
        this.context_ = context;
        initBindings();
    }

    /**
     * Unlike the one-argument variant, this skips the context scope: each call makes a fresh
     * object and fills only its injected members, not views.
     */
    public static InjectedTransferViewModel getInstance_(Context context, Object viewObject) {
        RoboInjector observableRegistry = RoboGuice.getInjector(context);
        InjectedTransferViewModel newInstance = new InjectedTransferViewModel(context, viewObject);
        observableRegistry.injectMembersWithoutViews(newInstance);
        return newInstance;
    }

    public InjectedTransferViewModel(Context context, Object viewObject) {
        super();
        this.context_ = context;
        this.viewObject = viewObject;
        initBindings();
    }

    private void initBindings() {
    }
}
