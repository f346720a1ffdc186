/*
 * Loads orders through AttentionAuftragLoader while moving the work between threads. A call to
 * loadInBackground returns at once while the superclass load runs as a background task, and the
 * result or error callback it produces is queued on the UI thread before the superclass handler
 * runs. The injector keeps one instance per context for the one-argument getInstance_. The
 * two-argument variant builds a separate instance holding an argument.
 */
package app.auftrag.list;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.UiThreadExecutor;

import javax.annotation.Nullable;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * One instance per context. Every callback is forwarded to the superclass through UiThreadExecutor.runTask or
 * BackgroundExecutor.execute, so this class only adds the dispatch, not new behaviour.
 */
@ContextSingleton
public final class AuftragListLoader
    extends
    AttentionAuftragLoader {

    /**
     * Replaced by rebind, so the shared per-context instance can be pointed at a new context.
     */
    public Context context;

    /**
     * Set only by the two-argument constructor; null on the injected singleton.
     */
    public Object argument;

    /**
     * The constructor the injector uses to create the per-context instance.
     */
    @Inject
    public AuftragListLoader(Context context) {
        super();
        this.context = context;
        initialize();
    }

    public static AuftragListLoader getInstance_(Context context) {
        RoboInjector injector = RoboGuice.getInjector(
            context);
        return injector.getInstance(AuftragListLoader.class)
            ;
    }

    private void initialize() {
    }

    @Override
    public void deviceDisabled() {
        // Each error callback is wrapped in a Runnable passed to UiThreadExecutor.runTask with delay 0, so the
        // superclass handler runs through UiThreadExecutor.runTask rather than directly in the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the superclass handler; an unqualified call
                // would hit this override and queue itself again without end.
                AuftragListLoader.super.deviceDisabled();
            }

        }
            , 0);
    }

    @Override
    public void interruptedError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.interruptedError();
            }

        }
            , 0);
    }

    @Override
    public void ioError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.ioError();
            }

        }
            , 0);
    }

    @Override
    public void loadInBackground() {
        // The superclass load runs inside a BackgroundExecutor.Task labelled "loadAuftraege", not on the
        // calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "loadAuftraege") {


            @Override
            public void execute() {
                try {
                    AuftragListLoader.super.loadInBackground();
                } catch (Throwable throwable) {
                    // A failure in the load is handed to the default uncaught-exception handler
                    // with the current thread, as if it had escaped the thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        );
    }

    @Override
    public void showResponse(@Nullable final ListResponse response) {
        // A null response is passed on unchanged; the parameter is final so the Runnable can
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.showResponse(response);
            }

        }
            , 0);
    }

    /**
     * Only swaps the context; the instance and its injected state stay the same.
     */
    public void rebind(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public void serverError(final InternalServerException e) {
        // The exception is captured unchanged and handed to the superclass handler on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.serverError(e);
            }

        }
            , 0);
    }

    @Override
    public void sessionTokenInvalid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.sessionTokenInvalid();
            }

        }
            , 0);
    }

    @Override
    public void unexpectedError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.unexpectedError();
            }

        }
            , 0);
    }

    @Override
    public void unknownDevice() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.unknownDevice();
            }

        }
            , 0);
    }

    @Override
    public void versionOutdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AuftragListLoader.super.versionOutdated();
            }

        }
            , 0);
    }

    /**
     * Unlike the one-argument variant, this builds a new instance each call and lets the injector
     * fill its fields via injectMembersWithoutViews, so it is not the context singleton.
     */
    public static AuftragListLoader getInstance_(Context context, Object argument) {
        RoboInjector injector = RoboGuice.getInjector(
            context);
        AuftragListLoader loader = new AuftragListLoader(context, argument);
        // Only fields and methods are injected here, because the object was built directly through
        // the two-argument constructor rather than by the injector.
        injector.injectMembersWithoutViews(loader)
            ;
        return loader;
    }

    public AuftragListLoader(Context context, Object argument) {
        super();
        this.context = context;
        this.argument = argument;
        initialize();
    }

}
