/*
 * Wraps DialogErrorHandler so that each error callback is handed to UiThreadExecutor as a Runnable
 * that calls the inherited method. The wrapped Context is kept in id. Each constructor and rebind
 * pass it to bindRootContext, which fills the inherited rootActivity only for an Activity.
 * Instances come from the injected constructor or from getInstance_; the two-argument form builds
 * the object itself and then asks RoboGuice to fill its injected fields.
 */
package app.rpc.handler;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.UiThreadExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;


/**
 * Binds the given context as root activity (if it is one) and runs every handler callback
 * of the base class on the UI thread.
 */
public final class ActivityErrorHandler extends DialogErrorHandler {

    /**
     * Public and replaced by rebind; bindRootContext reads it, so it must be assigned before that
     * call.
     */
    public Context id;

    /**
     * RoboGuice supplies the Context here; a null id fails the instanceof test and then throws
     * NullPointerException at getClass() in bindRootContext's warning branch.
     */
    @Inject
    public ActivityErrorHandler(final Context id) {
        this.id = id;

        bindRootContext();
    }

    public static ActivityErrorHandler getInstance_(final Context context_) {
        final RoboInjector injector_ = RoboGuice.getInjector(context_);
        return injector_.getInstance(ActivityErrorHandler.class);
    }

    public static ActivityErrorHandler getInstance_(final Context context, final Object vo) {
        final RoboInjector injector_ = RoboGuice.getInjector(context);
        final ActivityErrorHandler instance = new ActivityErrorHandler(context, vo);
        // Needed because new bypasses the injector: without it fragmentManager and notifications
        // stay null, and the base callbacks that use them would throw.
        injector_.injectMembersWithoutViews(instance);
        return instance;
    }

    /**
     * Set only by the two-argument constructor; null otherwise.
     */
    public Object vo;

    public ActivityErrorHandler(final Context id, final Object vo) {
        this.id = id;
        this.vo = vo;

        bindRootContext();
    }

    /**
     * An earlier rootActivity is kept when the new context is not an Activity, so rebinding to
     * such a context leaves the previous activity bound.
     */
    private void bindRootContext() {
        if (this.id instanceof Activity) {
            this.rootActivity = ((Activity) id);
        } else {
            Log.w("TamRpcErrorHandler_", "Due to Context class " + id.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    @Override
    public void deviceDisabled() {
        // Each callback is posted with zero delay to run the base handler through the UiThreadExecutor.runTask call,
        // since the base class needs its UI work done on the UI thread, while RpcExecutor may fail
        // on a background thread.
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                // Inside the anonymous Runnable the qualified ActivityErrorHandler.super is
                // required; a plain super there would refer to Runnable's own superclass, Object.
                ActivityErrorHandler.super.deviceDisabled();
            }
        }, 0);
    }

    @Override
    public void interruptedError() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.interruptedError();
            }
        }, 0);
    }

    @Override
    public void ioError() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.ioError();
            }
        }, 0);
    }

    /**
     * Does not reset active or restore the fields onDestroy cleared, so after the observed destroy
     * event the callbacks stay suppressed.
     */
    public void rebind(final Context id) {
        this.id = id;

        this.bindRootContext();
    }

    @Override
    public void serverError(final InternalServerException e) {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.serverError(e);
            }
        }, 0);
    }

    @Override
    public void sessionTokenInvalid() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.sessionTokenInvalid();
            }
        }, 0);
    }

    @Override
    public void unexpectedError() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.unexpectedError();
            }
        }, 0);
    }

    @Override
    public void unknownDevice() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.unknownDevice();
            }
        }, 0);
    }

    @Override
    public void versionOutdated() {
        UiThreadExecutor.runTask( "",  new Runnable() {
            @Override
            public void run() {
                ActivityErrorHandler.super.versionOutdated();
            }
        }, 0);
    }

}
