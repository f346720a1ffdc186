/*
 * Fetches a document into the external cache and opens it in a viewer app. loadAndShow shows a
 * progress dialog and starts downloadInBackground. A cached file of the expected size is reused;
 * otherwise MobileApi streams the file and reports progress through transferProgress.
 * onDownloadFinished then dismisses the dialog and opens the file or reports the size problem.
 * onDestroy cancels the download and drops the context, so later callbacks stop early.
 */
package app.auftrag.karte;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.app.TamPreferences;
import de.cyrinex.tam.content.TamFileProvider;
import de.cyrinex.tam.domain.Document;
import de.cyrinex.tam.server.model.mobile.auftraege.DownloadDokumentDTO;

import roboguice.activity.event.OnDestroyEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.commons.lang3.ObjectUtils;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

import app.dialog.OkDialogFragment;
import app.dialog.ProgressDialogFragment;
import app.list.adapter.ToastUtil;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.rpc.handler.TransferProgressListener;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

@EBean
@ContextSingleton
@ERoboguiceBean
public class DocumentDownloader implements TransferProgressListener {

	public static final String DOWNLOAD_ID = "download";
	@Inject
	public TamPreferences preferences;

	@Inject
	public androidx.fragment.app.FragmentManager fragmentManager;

	/**
	 * Set in loadAndShow and cleared when the download finishes or the context is destroyed.
	 */
	public ProgressDialogFragment progressDialog;

	@Inject
	public MobileApi auftragService;

	@RootContext
	public Context context;

	private boolean isMissing(@Nullable File file) {
		return file == null || !file.exists();
	}

	/**
	 * Returns true for a mismatch, not for a match. An expected size of 1000 with a 800-byte file
	 * gives true and keeps the file. A 0-byte file gives true and is deleted. A null expected size
	 * counts as 0, so any file then fails. A null file gives false.
	 */
	private Boolean checkFileSize(@Nullable File file, Document document) {
		if (file != null) {
			if (file.length() == 0 || file.length() != ObjectUtils.defaultIfNull(document.getDateigroesse(), 0L)) {
				Ln.e("Dateigröße für %s stimmt nicht, soll:%s ist:%s", file.getName(), document.getDateigroesse(), file.length());
				if (file.length() == 0) {
					Ln.i("Lösche die Datei, weil die 0-bytes groß ist");
					FileUtils.deleteQuietly(file);
				}
				return true;
			}
		}
		return false;
	}

	@Background(id = DOWNLOAD_ID, serial = "load_doc")
	public void downloadInBackground(Document document, ErrorHandler errorHandler) {
		// When a fake document URL is set, its extension replaces the format and so the local file
		// name.
		if (StringUtils.isNotBlank(preferences.fakeDocumentURL())) {
			document.setDateiformat(preferences.fakeDocumentExtension());
		}
		File file = createLocalFile(document);
		// An existing file of the right size skips the network and goes straight to
		// onDownloadFinished.
		Boolean downloadNeeded = isMissing(file) || checkFileSize(file, document);
		if (downloadNeeded) {
			// The lambda yields false on success; a null result is treated like true, so no file
			// is passed on.
			downloadNeeded = RpcExecutor.execute(() -> {
						DownloadDokumentDTO downloadRequest = new DownloadDokumentDTO();
						downloadRequest.setDokumentId(document.getId());

						// Opening the stream truncates any partial file; finally closes it even
						// when the download throws.
						BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));

						try {
							auftragService.downloadDocument(downloadRequest, out, this);
							return false;
						} finally {
							IOUtils.closeQuietly(out);
						}
					},
					errorHandler);
		}

		onDownloadFinished(document, ObjectUtils.defaultIfNull(downloadNeeded, true) ? null : file);
	}

	@UiThread
	public void onDownloadFinished(Document document, File file) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (context == null) {
			return;
		}

		// Missing or null files show nothing. A size mismatch with content left, such as 800 of
		// 1000 bytes, offers to open or delete the file. A mismatch whose 0-byte file was just
		// deleted shows the failure dialog.
		if (!isMissing(file)) {
			Boolean hasSizeOk = checkFileSize(file, document);
			Boolean existingZeroLengthFile = hasSizeOk && (file.length() > 0);

			if (hasSizeOk) {
				if (existingZeroLengthFile) {
					showIncompleteDialog(file);
				} else {
					showDownloadError();
				}
			} else {
				openFile(file);
			}
		}
	}

	private File createLocalFile(Document document) {
		// Named after the document's hashCode and lowercase format, for example hash 42 with "PDF"
		// gives doc_42.pdf, so the same document maps to the same cached file.
		return new File(context.getExternalCacheDir(), String.format("doc_%s.%s", document.hashCode(), StringUtils.lowerCase(document.getDateiformat())));
	}

	@UiThread
	public void loadAndShow(Document document, ErrorHandler errorHandler) {
		(progressDialog = new ProgressDialogFragment()
				.setMessageId(R.string.auftrag_karte_doc_load_progress)
				.setIndeterminate(false)
				.setNumberFormat(context.getString(R.string.progress_kb_x_from_y))
				.setButton(R.string.cancel, (dialog, which) -> cancelDownload(dialog, document))
				.setOnCancelListener(dialogInterface -> cancelDownload(dialogInterface, document)))
				.setCancelable(true);

		// The dialog is shown before the download starts, so progress updates have a target.
		progressDialog.show(fragmentManager, "progress");

		downloadInBackground(document, errorHandler);
	}

	/**
	 * Used by both the cancel button and dialog cancel; finally deletes the partial file even if
	 * dismissing throws.
	 */
	public void cancelDownload(DialogInterface dialog, Document document) {
		try {
			BackgroundExecutor.cancelAll(DOWNLOAD_ID, true);
			dialog.dismiss();
		} finally {
			FileUtils.deleteQuietly(createLocalFile(document));
		}
	}

	private void showIncompleteDialog(File file) {
		new OkDialogFragment()
				.setTitleId(R.string.file_download_error_title)
				.setMessageId(R.string.file_incomplete_error_message)
				.setPositiveButton(R.string.yes, (dialog, which) -> openFile(file))
				.setNegativeButton(R.string.no, (dialog, which) -> FileUtils.deleteQuietly(file))
				.show(fragmentManager, "error_download");
	}

	private void showDownloadError() {
		new OkDialogFragment()
				.setTitleId(R.string.file_download_error_title)
				.setMessageId(R.string.file_download_failed_error_message)
				.show(fragmentManager, "error_download");
	}

	private void openFile(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The content URI and read grant let the external viewer open a cache file; the MIME type
		// comes from the file extension.
		intent.setDataAndType(TamFileProvider.getUriForFile(context, file), MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilenameUtils.getExtension(file.getAbsolutePath())));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app handles the type, a toast names the extension.
			ToastUtil.makeText(context, context.getString(R.string.no_compatible_apps_for_file, FilenameUtils.getExtension(file.getAbsolutePath())), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs when the owning context is destroyed; clearing context makes a later onDownloadFinished
	 * return before touching UI.
	 */
	public void onDestroy(@Observes OnDestroyEvent event) {
		BackgroundExecutor.cancelAll(DOWNLOAD_ID, true);
		context = null;
		fragmentManager = null;
		progressDialog = null;
		auftragService = null;
	}

	@UiThread
	@Override
	public void transferProgress(long sofarKB, long totalKB) {
		if (progressDialog != null) {
			// Both values are divided by 1024; totalKB 5120 and sofarKB 2560 give max 5 and
			// progress 2.
			progressDialog.setMax((int) (totalKB / 1024));
			progressDialog.setProgress((int) sofarKB / 1024);
		}
	}
}
