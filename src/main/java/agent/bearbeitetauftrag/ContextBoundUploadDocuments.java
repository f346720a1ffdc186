package agent.bearbeitetauftrag;

import android.content.Context;

import com.google.inject.Inject;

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
}
