/*
 * Document presenter whose error callbacks each queue the inherited handler on the main thread
 * through UiThreadExecutor.runTask with no delay. Callers may report errors from any thread while
 * the handlers run in main-thread order. Instances come either from the injector as the context
 * singleton or as new objects built with a binding target and then member-injected, and rebind
 * swaps only the stored context.
 */
package app.auftrag.karte;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.UiThreadExecutor;


import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class ErrorAwareDocumentPresenter extends app.auftrag.karte.DocumentPresenter {

    public Context boundContext;

    public Object bindingTarget;

    /**
     * RoboGuice uses this constructor for the context singleton.
     */
    @Inject
    public ErrorAwareDocumentPresenter(Context context) {
        this.boundContext = context;
        setUpBindings();
    }

    public static app.auftrag.karte.ErrorAwareDocumentPresenter getInstance_(Context context) {
        // Under @ContextSingleton this returns one shared object for each context.
        return RoboGuice.getInjector(context).getInstance(app.auftrag.karte.ErrorAwareDocumentPresenter.class);
    }

    @Override
    public void deviceDisabled() {
        // The error handler runs inside the Runnable posted through UiThreadExecutor.runTask with delay 0, not directly
        // in this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Naming the class with super reaches DocumentPresenter's handler; an unqualified
                // call would run this override and queue itself again.
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.deviceDisabled();
            }

        }, 0);
    }

    @Override
    public void interruptedError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.interruptedError();
            }

        }, 0);
    }

    @Override
    public void ioError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.ioError();
            }

        }, 0);
    }

    /**
     * Only the stored context changes; members injected at creation stay as they were.
     */
    public void rebind(Context context) {
        this.boundContext = context;
        setUpBindings();
    }

    @Override
    public void serverError(final InternalServerException ex) {
        // Captures the final ex, so the handler receives the same exception object when the task
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.serverError(ex);
            }

        }, 0);
    }

    @Override
    public void sessionTokenInvalid() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.sessionTokenInvalid();
            }

        }, 0);
    }

    @Override
    public void unexpectedError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.unexpectedError();
            }

        }, 0);
    }

    @Override
    public void unknownDevice() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.unknownDevice();
            }

        }, 0);
    }

    @Override
    public void versionOutdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareDocumentPresenter.super.versionOutdated();
            }

        }, 0);
    }

    private void setUpBindings() {
    }

    /**
     * RoboGuice does not call this constructor; getInstance_ with a binding target does, then
     * injects the members.
     */
    public ErrorAwareDocumentPresenter(Context context, Object bindingTarget) {
        this.boundContext = context;
        this.bindingTarget = bindingTarget;
        setUpBindings();
    }

    public static app.auftrag.karte.ErrorAwareDocumentPresenter getInstance_(Context context, Object bindingTarget) {
        RoboInjector injector = RoboGuice.getInjector(context);
        // Each call makes a new object outside the singleton scope, distinct from the one
        // getInstance_(Context) returns.
        app.auftrag.karte.ErrorAwareDocumentPresenter obj = new app.auftrag.karte.ErrorAwareDocumentPresenter(context, bindingTarget);
        // Fills @Inject fields such as documentLoader but no view fields.
        injector.injectMembersWithoutViews(obj);
        return obj;
    }

}
