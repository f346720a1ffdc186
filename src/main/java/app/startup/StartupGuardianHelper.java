/*
 * A concrete StartupGuardianTask that RoboGuice creates per context; it binds that context as the
 * root activity and moves work onto the right threads. checkVersionEndOfLife runs on
 * BackgroundExecutor and showEolDialog is posted to the UI thread, each delegating to the
 * superclass body. Instances come either from the injector through getInstance_(Context), or are
 * built directly with an extra object and then member-injected.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;

import org.androidannotations.api.UiThreadExecutor;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class StartupGuardianHelper extends StartupGuardianTask {
    public Context context;

    @Inject
    public StartupGuardianHelper(Context context) {
        this.context = context;
        bindContext();
    }

    /**
     * Only an Activity context fills activity; otherwise a warning is logged and activity keeps
     * its previous value, so showEolDialog in the base class returns without showing anything
     * while it is null.
     */
    private void bindContext() {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        } else {
            Log.w("StartupGuardianHelper_", "Due to Context class " + this.context.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    public static StartupGuardianHelper getInstance_(Context context) {
        return RoboGuice.getInjector(context)
                .getInstance(StartupGuardianHelper.class);
    }

    @Override
    public void showEolDialog() {
        // An empty id and zero delay mean the base showEolDialog runs on the main thread as soon
        // as it is dequeued.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StartupGuardianHelper.super.showEolDialog();
            }
        }, 0);
    }

    @Override
    public void checkVersionEndOfLife() {
        // Queued under STARTUP_GUARDIAN_ID so that onDestroyActivity can cancel it through BackgroundExecutor.cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(STARTUP_GUARDIAN_ID, 0, "") {

            @Override
            public void execute() {
                try {
                    StartupGuardianHelper.super.checkVersionEndOfLife();
                } catch (Throwable exception) {
                    // Any failure in the check is passed to the default uncaught-exception handler
                    // instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    public void rebind(Context context) {
        this.context = context;
        bindContext();
    }

    public Object extra;

    public static StartupGuardianHelper getInstance_(Context context, Object extra) {
        final RoboInjector injector = RoboGuice.getInjector(context);
        StartupGuardianHelper instance = new StartupGuardianHelper(context, extra);
        injector.injectMembersWithoutViews(instance);
        return instance;
    }

    public StartupGuardianHelper(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        bindContext();
    }
}
