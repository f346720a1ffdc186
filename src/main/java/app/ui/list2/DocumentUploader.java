/*
 * Uploads documents as multipart requests through the Retrofit service and keeps one pending call
 * per document id. It reflects progress, errors and success on the documents and refreshes their
 * grid. uploadDocument builds a progress-reporting body, cancels any earlier call for the same id,
 * then enqueues the new call with an UploadCallback. A failure or a non-successful response marks
 * the document as failed and re-enqueues a clone after RETRY_DELAY_MS, with no limit on attempts.
 * cancelUploads sets the cancelled flag that the callbacks and progress updates check, and it
 * cancels every stored call.
 */
package app.ui.list2;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import app.attachment.image.ImageAttachmentBase;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.rpc.retrofit.AuftragRetrofitService;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;


import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roboguice.util.Ln;
import org.apache.commons.collections4.IterableUtils;

public class DocumentUploader<T extends UploadDocument> {
	public static final long RETRY_DELAY_MS = 5000;

	public ImageAttachmentBase<T,?> adapter;
	public DeviceInfoProvider deviceInfo;
	public boolean cancelled = false;
	public AuftragRetrofitService service;
	public LongSparseArray<Call<DokumentDTO>> pendingCalls = new LongSparseArray<Call<DokumentDTO>>();
	/**
	 * Holds documents whose upload returned a body; deleteDocuments removes entries again.
	 */
	public Set<T> uploadResults = new HashSet<T>();
	
	public class UploadCallback implements Callback<DokumentDTO> {
		public T document;
		public final UploadController.UploadCallback<T> listener;

		public UploadCallback(final T _document, final UploadController.UploadCallback<T> _listener) {
			document = _document;
			listener = _listener;
		}
		
		@Override public void onFailure(Call<DokumentDTO> call, Throwable t) {
			Ln.e(t);
			// A cancelled call also ends in onFailure, so returning here keeps a cancelled upload
			// from being retried.
			if (cancelled || call.isCanceled()) {
				return;
			}
			
			document.setHasError(true);
			document.setUploadProgress(0);
			adapter.adapter.notifyDataSetChanged();
			// A Retrofit call can run only once, so the retry uses a clone. The clone is stored
			// under the document id so that cancelUploads or a new upload can still cancel it.
			final Call<DokumentDTO> retryCall = call.clone();
			pendingCalls.put(document.getId(), retryCall);
			
			final Handler retryHandler = new Handler(Looper.getMainLooper());
			// Reusing this callback carries the same document and listener into the next attempt.
			retryHandler.postDelayed(() -> retryCall.enqueue(UploadCallback.this), RETRY_DELAY_MS);
		}

		@Override public void onResponse(Call<DokumentDTO> call, Response<DokumentDTO> response) {
			// A non-successful HTTP response is handled like a failure and retried.
			if (cancelled) {
				return;
			}
			if (!response.isSuccessful()) {
				onFailure(call, new IOException("HTTP " + response.code()));
				return;
			}
			
			// A successful response with an empty body leaves the document unchanged but still
			// reports success to the listener.
			DokumentDTO uploadResult = response.body();
			if (uploadResult != null) {
				// The document takes the server's id from here on.
				document.setId(uploadResult.getId());
				document.setUploaded(true);
				document.setDateiformat(uploadResult.getDateiformat());
				document.setTitle(uploadResult.getTitel());
				document.setHash(uploadResult.getHash());
				
				uploadResults.add(document);
				adapter.adapter.notifyDataSetChanged();
			}
			
			if (listener != null) listener.onUploadSucceess(document);
		}
	}
	
	public DocumentUploader(final ImageAttachmentBase<T,?> _adapter, AuftragRetrofitService _service, DeviceInfoProvider _deviceInfo) {
		adapter = _adapter;
		service = _service;
		deviceInfo = _deviceInfo;
	}
	
	private void updateProgress(UploadDocument document, int percentage) {
		if (cancelled) {
			return;
		}
		
		document.setUploadProgress(percentage);
		adapter.adapter.notifyDataSetChanged();
	}
	
	private void cancelPendingCall(final T doc) {
		Call<DokumentDTO> call = pendingCalls.get(doc.getId());
		if (call != null) {
			call.cancel();
		}
	}
	
	public void cancelUploads() {
		cancelled = true;
		for (int i=0; i<pendingCalls.size(); ++i) {
			Call<DokumentDTO> call = pendingCalls.valueAt(i);
			call.cancel();
		}
		
		pendingCalls.clear();
	}
	
	public void deleteDocuments(final Collection<T> deletedFiles) {
		IterableUtils.forEach(deletedFiles, document -> {
            // cancel any request still in progress for this document
            cancelPendingCall(document);
            // Removal from the HashSet depends on T's equals and hashCode.
            uploadResults.remove(document);
        });
	}
	
	public Set<T> getUploadResults() {
		return uploadResults;
	}

	public void uploadDocument(final T document, final UploadController.UploadCallback<T> listener) {
		final File file = new File(document.getPath());
		// Progress arrives on the main thread, because ProgressRequestBody posts its updates
		// through a main-looper Handler.
		ProgressRequestBody body = new ProgressRequestBody(file, percentage -> updateProgress(document, percentage));
		cancelPendingCall(document);
		
		// The form part is named file and uses the document title as its file name; the auth token
		// and device id go with every request.
		Call<DokumentDTO> call = service.uploadDocument(MultipartBody.Part.createFormData("file", document.getTitle(), body), deviceInfo.getAuthToken(), deviceInfo.getDeviceID());
		pendingCalls.put(document.getId(), call);
		call.enqueue(new UploadCallback(document, listener));
	}
}
