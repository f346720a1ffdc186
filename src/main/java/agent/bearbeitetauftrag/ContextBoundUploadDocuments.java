/*
 * Subclass that the injector hands out for the upload view model, one per context. It keeps the
 * context it was built with and moves assigning and unassigning documents off the caller's thread
 * by queueing the inherited methods on the background executor.
 */
package agent.bearbeitetauftrag;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.UploadDocument;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Generated form of {@link UploadDocumentsViewModel}, one instance per context.
 */
@ContextSingleton
public final class ContextBoundUploadDocuments extends UploadDocumentsViewModel {

    public Context context_;

    @Inject
    public ContextBoundUploadDocuments(Context context) {
        this.context_ = context;
    }

    @Override
    public void assignDocument(final UploadDocument document) {
        // The caller returns at once; the superclass method, with its server call, runs later on
        // an executor thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                ContextBoundUploadDocuments.super.assignDocument(document);
            }
        });
    }

    @Override
    public void unassignDocument(final UploadDocument document) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                ContextBoundUploadDocuments.super.unassignDocument(document);
            }
        });
    }
}
