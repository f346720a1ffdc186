/*
 * Builds the remark presenter that the remark card binds to, in one of two ways. The injected
 * constructor serves the RoboGuice context singleton. The two-argument constructor, used by
 * getInstance_ with a binding target, makes a separate object whose members are injected
 * afterwards. boundContext and bindingTarget hold what the instance was created or rebound with.
 */
package app.auftrag.karte;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.UiThreadExecutor;


import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * Wrapper that posts each error callback as a Runnable through UiThreadExecutor.runTask with delay 0 before running the
 * inherited handler.
 */
@ContextSingleton
public final class ErrorAwareBemerkungPresenter extends app.auftrag.karte.BemerkungPresenter {

    public Context boundContext;

    public Object bindingTarget;

    /**
     * RoboGuice uses this constructor for the context singleton.
     */
    @Inject
    public ErrorAwareBemerkungPresenter(Context context) {
        this.boundContext = context;
        setUpBindings();
    }

    public static app.auftrag.karte.ErrorAwareBemerkungPresenter getInstance_(Context context) {
        // Under @ContextSingleton this returns one shared object for each context.
        return RoboGuice.getInjector(context).getInstance(app.auftrag.karte.ErrorAwareBemerkungPresenter.class);
    }

    @Override
    public void deviceDisabled() {
        // A delay of 0 queues the inherited handler on the main thread, so it runs after the
        // current main-thread work and may be triggered from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches BemerkungPresenter's handler from inside the
                // Runnable; an unqualified call would hit this override and post again.
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.deviceDisabled();
            }

        }, 0);
    }

    @Override
    public void interruptedError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.interruptedError();
            }

        }, 0);
    }

    @Override
    public void ioError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.ioError();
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
        // ex is final so the posted Runnable can capture it, and the handler gets the same
        // exception object later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.serverError(ex);
            }

        }, 0);
    }

    @Override
    public void sessionTokenInvalid() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.sessionTokenInvalid();
            }

        }, 0);
    }

    @Override
    public void unexpectedError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.unexpectedError();
            }

        }, 0);
    }

    @Override
    public void unknownDevice() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.unknownDevice();
            }

        }, 0);
    }

    @Override
    public void versionOutdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                app.auftrag.karte.ErrorAwareBemerkungPresenter.super.versionOutdated();
            }

        }, 0);
    }

    private void setUpBindings() {
    }

    /**
     * RoboGuice does not call this constructor; getInstance_ with a binding target does, then
     * injects the members.
     */
    public ErrorAwareBemerkungPresenter(Context context, Object bindingTarget) {
        this.boundContext = context;
        this.bindingTarget = bindingTarget;
        setUpBindings();
    }

    public static app.auftrag.karte.ErrorAwareBemerkungPresenter getInstance_(Context context, Object bindingTarget) {
        RoboInjector injector = RoboGuice.getInjector(context);
        // Each call makes a new object outside the singleton scope, distinct from the one
        // getInstance_(Context) returns.
        app.auftrag.karte.ErrorAwareBemerkungPresenter obj = new app.auftrag.karte.ErrorAwareBemerkungPresenter(context, bindingTarget);
        // Fills the @Inject fields, such as documentLoader, but no view fields.
        injector.injectMembersWithoutViews(obj);
        return obj;
    }

}
