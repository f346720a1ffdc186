/*
 * Runs a transition whose input dialog attaches documents. execute records phone mode and lets the
 * subclass open its dialog; onResultOk parses the result into T, builds the server call, and gives
 * start a single lambda that first uploads the documents still pending and only then runs the
 * call. A failed upload therefore stops the transition request from being sent. Uploads go through
 * auftragRetrofitService and carry the auth token and device id from deviceInfoProvider.
 */
package app.transition;

import android.content.Intent;

import com.google.inject.Inject;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.TransitionWithDocuments;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.rpc.retrofit.AuftragRetrofitService;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import okhttp3.MultipartBody;

import retrofit2.Response;

import app.rpc.handler.ApiCall;
import app.ui.list2.ProgressRequestBody;

/**
 * Transition whose input dialog attaches documents. The documents are uploaded while the dialog is
 * open; those still not uploaded when it is confirmed are uploaded before the transition request
 * is sent, in the same background call.
 *
 * @param <DOC> the document type
 * @param <T>   the parsed dialog result: the request and its documents
 * @param <R>   the server response
 */
public abstract class DocumentUploadTransition<DOC extends UploadDocument, T extends TransitionWithDocuments<?, DOC>, R extends BasicResponseDTO>
        extends TransitionDialog<R> {

    public final Class<DOC> documentClass;

    /**
     * Whether the input dialog fills the screen; the same as phone mode.
     */
    public boolean fullscreen;

    @Inject
    public AuftragRetrofitService auftragRetrofitService;

    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    public DocumentUploadTransition(Class<DOC> documentClass) {
        this.documentClass = documentClass;
    }

    /**
     * Opens the input dialog (or whatever comes first).
     */
    public abstract void startTransition();

    /**
     * Reads the dialog result; null stops the transition.
     */
    public abstract T parseTransition(Intent data);

    /**
     * The server call of the transition, run after the remaining uploads.
     */
    public abstract ApiCall<R> createResponseSupplier(T transition);

    @Override
    public void execute() {
        // Set before startTransition so the subclass can read it while it opens the dialog.
        fullscreen = phoneMode;
        startTransition();
    }

    @Override
    public void onResultOk(Intent data) {
        // A null result skips start entirely, so nothing is uploaded or sent.
        final T transition = parseTransition(data);
        if (transition != null) {
            // The call is created here, outside the lambda and before any remaining upload has
            // run.
            final ApiCall<R> request = createResponseSupplier(transition);
            start(() -> {
                // An IOException from the uploads leaves the lambda before request.execute, so the
                // request is never sent after a failed upload.
                uploadRemainingDocuments(transition);
                return request.execute();
            });
        }
    }

    /**
     * Uploads, one after the other, the documents the dialog had not uploaded yet; a failed upload
     * ends the transition with an IOException.
     */
    public void uploadRemainingDocuments(T transition) throws IOException {
        Collection<DOC> notUploaded = transition.getNotUploadedDocuments();
        // No collection means nothing is pending, and the request goes out as it is.
        if (notUploaded == null) {
            return;
        }
        // The loop walks a copy, so addUploadedDocument can change the transition's collections
        // while it runs without a ConcurrentModificationException.
        for (DOC document : new ArrayList<>(notUploaded)) {
            // Documents the dialog finished uploading in the meantime are skipped.
            if (document.isUploaded()) {
                continue;
            }
            // Every progress value the body reports is stored on the document as it is being sent.
            ProgressRequestBody body = new ProgressRequestBody(new File(document.getPath()), percentage -> document.setUploadProgress(percentage));
            // A synchronous Retrofit call on the thread that runs start's lambda; the file goes in
            // the form part "file", with the document title as its file name.
            Response<DokumentDTO> response = auftragRetrofitService.uploadDocument(
                    MultipartBody.Part.createFormData("file", document.getTitle(), body),
                    deviceInfoProvider.getAuthToken(), deviceInfoProvider.getDeviceID()).execute();
            DokumentDTO uploadResult = response.body();
            // An HTTP 500 fails as "Upload fehlgeschlagen: <title> (500)"; a 200 with an empty
            // body fails too, with code 200.
            if (!response.isSuccessful() || uploadResult == null) {
                throw new IOException("Upload fehlgeschlagen: " + document.getTitle() + " (" + response.code() + ")");
            }
            // The local document takes the server's id and data, as after an upload from the dialog.
            document.setId(uploadResult.getId());
            document.setUploaded(true);
            document.setDateiformat(uploadResult.getDateiformat());
            document.setTitle(uploadResult.getTitel());
            document.setHash(uploadResult.getHash());
            // Hands the finished document back to the transition, which records it as uploaded.
            transition.addUploadedDocument(document);
        }
    }
}
