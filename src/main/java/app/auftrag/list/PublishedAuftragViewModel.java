/*
 * View model for the published list that runs loadInBackground on a background task and posts the
 * result and every error callback to the UI thread. An instance comes either from the RoboGuice
 * injector through the injected constructor, one per context scope, or is built directly with an
 * extra object and then has its members injected. rebind only replaces the stored context.
 */
package app.auftrag.list;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;


import javax.annotation.Nullable;

import roboguice.inject.ContextSingleton;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class PublishedAuftragViewModel extends PublishedAuftragLoader {

    public Context context;
    /**
     * Set only by the two-argument constructor; otherwise it stays null.
     */
    public Object extra;

    public PublishedAuftragViewModel(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        this.initialize();
    }

    @Inject
    public PublishedAuftragViewModel(Context context) {
        this.context = context;
        this.initialize();
    }

    /**
     * Has no body, so constructing or rebinding does nothing beyond storing the fields.
     */
    private void initialize() {
    }

    public void rebind(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Returns the instance held by the context's injector, shared within the context scope.
     */
    public static PublishedAuftragViewModel getInstance_(Context context)  {
        return RoboGuice.getInjector(context).getInstance(PublishedAuftragViewModel.class);
    }

    /**
     * Each call builds a new instance with the extra, injects its members without views, and so
     * bypasses the scoped instance.
     */
    public static PublishedAuftragViewModel getInstance_(Context context, Object extra) {
        RoboInjector injector = RoboGuice.getInjector(context);
        PublishedAuftragViewModel token = new PublishedAuftragViewModel(context, extra);
        injector.injectMembersWithoutViews(token);
        return token;
    }

    @Override
    public void deviceDisabled() {
        UiThreadExecutor.runTask("", () -> super.deviceDisabled(), 0L);
    }

    @Override
    public void interruptedError() {
        UiThreadExecutor.runTask("", () -> super.interruptedError(), 0L);
    }

    @Override
    public void ioError() {
        UiThreadExecutor.runTask("", () -> super.ioError(), 0L);
    }

    /**
     * Loading runs off the UI thread under the task id loadAuftraege; anything thrown goes to the
     * thread's default uncaught-exception handler.
     */
    @Override
    public void loadInBackground() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "loadAuftraege") {
                    @Override
                    public void execute() {
                        try {
                            PublishedAuftragViewModel.this.superLoadInBackground();
                        } catch (Throwable throwable) {
                            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }

    /**
     * Lets the anonymous task reach the superclass loadInBackground instead of calling this
     * override again.
     */
    private void superLoadInBackground() {
        super.loadInBackground();
    }

    @Override
    public void showResponse(@Nullable final ListResponse response) {
        // The response, which may be null, reaches the superclass on the UI thread; each error
        // callback below is posted the same way.
        UiThreadExecutor.runTask("", () -> super.showResponse(response), 0L);
    }

    @Override
    public void serverError(InternalServerException paramInternalServerException) {
        UiThreadExecutor.runTask("", () -> super.serverError(paramInternalServerException), 0L);
    }

    @Override
    public void sessionTokenInvalid() {
        UiThreadExecutor.runTask("", () -> super.sessionTokenInvalid(), 0L);
    }

    @Override
    public void unexpectedError() {
        UiThreadExecutor.runTask("", () -> super.unexpectedError(), 0L);
    }

    @Override
    public void unknownDevice() {
        UiThreadExecutor.runTask("", () -> super.unknownDevice(), 0L);
    }

    @Override
    public void versionOutdated() {
        UiThreadExecutor.runTask("", () -> super.versionOutdated(), 0L);
    }
}
