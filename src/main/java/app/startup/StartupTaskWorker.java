/*
 * A concrete StartupTask bound to a SplashActivity context. It registers itself for view-change
 * notifications to pick up the splash text and progress bar, runs runStartup on BackgroundExecutor
 * under ACTIVITY_TASK_ID, and posts showStatus and onStartupFinished to the UI thread, each
 * delegating to the StartupTask body. Because the background body calls these overrides, its
 * status updates and the final proceedStartup touch views only on the main thread.
 */
package app.startup;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;

import de.cyrinex.tam.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public final class StartupTaskWorker extends StartupTask implements OnViewChangedListener {
    public Context context;

    @Inject
    public StartupTaskWorker(Context context) {
        this.context = context;
        bindContext();
    }

    public static StartupTaskWorker getInstance_(Context context) {
        return RoboGuice.getInjector(context)
                .getInstance(StartupTaskWorker.class);
    }

    private void bindContext() {
        // Registration happens before the type check, so views are wired even when the context is
        // not a SplashActivity and activity stays unset.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (context instanceof SplashActivity) {
            this.activity = (SplashActivity) context;
        } else {
            Log.w("StartActivityWorker_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext StartActivity won't be populated");
        }
    }

    @Override
    public void onViewChanged(HasViews beanView) {
        // Called once the hosting views exist; until then splashText and progressBar are null.
        this.splashText = beanView.internalFindViewById(R.id.splashText);
        this.progressBar = beanView.internalFindViewById(R.id.progressBar);
    }

    public void rebind(Context context) {
        this.context = context;
        bindContext();
    }

    public Object extra;

    /**
     * Builds a new instance rather than the injector-managed one and injects its members without
     * views, so its view fields depend on the view-change notification.
     */
    public static StartupTaskWorker getInstance_(Context context, Object extra) {
        final RoboInjector injector = RoboGuice.getInjector(context);
        StartupTaskWorker instance = new StartupTaskWorker(context, extra);
        injector.injectMembersWithoutViews(instance);
        return instance;
    }

    public StartupTaskWorker(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        bindContext();
    }

    @Override
    public void onStartupFinished() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StartupTaskWorker.super.onStartupFinished();
            }
        }, 0);
    }

    @Override
    public void showStatus(final int statusResource) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StartupTaskWorker.super.showStatus(statusResource);
            }
        }, 0);
    }

    @Override
    public void runStartup() {
        // onDestroyActivity can cancel this through cancelAll with the same id; any throwable from
        // the startup body goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(ACTIVITY_TASK_ID, 0, "") {

            @Override
            public void execute() {
                try {
                    StartupTaskWorker.super.runStartup();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
