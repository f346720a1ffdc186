package agent.bearbeitetauftrag;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.UploadDocument;

import roboguice.inject.ContextSingleton;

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
        g3.a.b.a.l(new g3.a.b.a.c("", 0L, "") {
            @Override
            public void execute() {
                ContextBoundUploadDocuments.super.assignDocument(document);
            }
        });
    }

    @Override
    public void unassignDocument(final UploadDocument document) {
        g3.a.b.a.l(new g3.a.b.a.c("", 0L, "") {
            @Override
            public void execute() {
                ContextBoundUploadDocuments.super.unassignDocument(document);
            }
        });
    }
}
