/*
 * Context-bound DocumentDownloader that runs the inherited download on a background executor and
 * posts the finish, show and progress callbacks to the UI thread. Each override delegates to the
 * superclass implementation inside its task. The constructors and rebind copy context_ into the
 * inherited context that file paths, dialogs and intents use.
 */
package app.auftrag.karte;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.Document;


import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import roboguice.inject.ContextSingleton;

import app.rpc.handler.ErrorHandler;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class ContextDocumentDownloader extends DocumentDownloader {

	public Context context_;

	@Override
	public void downloadInBackground(final Document document, final ErrorHandler errorHandler) {
		// Uses DOWNLOAD_ID so cancelAll in cancelDownload and onDestroy reaches this task; the
		// "load_doc" serial runs downloads one after another.
		BackgroundExecutor.execute(new BackgroundExecutor.Task(DOWNLOAD_ID, 0L, "load_doc") {
			@Override
			public void execute() {
				try {
					ContextDocumentDownloader.super.downloadInBackground(document, errorHandler);
				} catch (Throwable throwable) {
					// Errors are passed to the default uncaught handler instead of being lost on
					// the executor thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
				}
			}
		});
	}

	@Override
	public void onDownloadFinished(final Document document, final File file) {
		// Posted with no delay; the body always runs on the main thread even when called from the
		// download thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ContextDocumentDownloader.super.onDownloadFinished(document, file);
			}
		}, 0L);
	}

	@Override
	public void loadAndShow(final Document document, final ErrorHandler errorHandler) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ContextDocumentDownloader.super.loadAndShow(document, errorHandler);
			}
		}, 0L);
	}

	@Override
	public void transferProgress(final long sofarKB, final long totalKB) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ContextDocumentDownloader.super.transferProgress(sofarKB, totalKB);
			}
		}, 0L);
	}

	private void initContext() {
		// The inherited context field is filled from context_, so a rebind changes the context
		// that later downloads use.
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		initContext();
	}

	public static ContextDocumentDownloader getInstance_(Context context_) {
		return RoboGuice.getInjector(context_).getInstance(ContextDocumentDownloader.class);
	}

	/**
	 * Unlike the single-argument form, this builds a new instance each time and injects only its
	 * members.
	 */
	public static ContextDocumentDownloader getInstance_(Context context_, Object binding) {
		RoboInjector injector = RoboGuice.getInjector(context_);
		ContextDocumentDownloader contextDocumentDownloader = new ContextDocumentDownloader(context_, binding);
		injector.injectMembersWithoutViews(contextDocumentDownloader);
		return contextDocumentDownloader;
	}

	public Object binding;
	@Inject
	public ContextDocumentDownloader(Context context) {
		this.context_ = context;
		initContext();
	}

	public ContextDocumentDownloader(Context context, Object binding) {
		this.context_ = context;
		this.binding = binding;
		initContext();
	}
}
