/*
 * Runs the inherited image compression and loading as background tasks, and hands import
 * notifications and error display back to the UI thread. Instances come from the RoboGuice
 * injector, either as the per-context instance or as a fresh object with its members injected. An
 * exception thrown inside a background task is passed to the default uncaught exception handler,
 * so it is not silently swallowed by the executor.
 */
package app.ui.list2;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import org.androidannotations.api.UiThreadExecutor;


import java.io.File;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class ImageProcessor extends ImageLoaderBean {

	public Context context;
	public Object extra;

	@Inject
	public ImageProcessor(Context context) {
		this.context = context;
		init();
	}

	public ImageProcessor(Context context, Object extra) {
		this.context = context;
		this.extra = extra;
		init();
	}

    public static ImageProcessor getInstance_(Context context) {
        // Returns the context-scoped instance, so repeated calls with the same context share one
        // object.
        return RoboGuice.getInjector(context).getInstance(ImageProcessor.class);
    }

    public static ImageProcessor getInstance_(Context context, Object extra) {
        RoboInjector register = RoboGuice.getInjector(context);
        // Each call builds a new object outside the context scope. injectMembersWithoutViews then
        // fills its injected fields.
        ImageProcessor i = new ImageProcessor(context, extra);
        register.injectMembersWithoutViews(i);
        return i;
    }

    private void init() {
    }

	/**
	 * Points an existing instance at a new context.
	 */
	public void rebind(Context context) {
		this.context = context;
		init();
	}

	@Override
	public void compressImage(final Uri uri, final int imageQuality, final boolean releasePath) {
		// Tasks that share the serial "compress" run one after another, and the delay of 0 starts
		// the task at once.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("compressWorker", 0L, "compress") {

			@Override
			public void execute() {
                try {
                	ImageProcessor.super.compressImage(uri, imageQuality, releasePath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
		});
	}
	
	@Override
	public void loadImage(final String path, final boolean releasePath) {
		// Loads use their own serial, "load", so they queue separately from compressions.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("loadWorker", 0L, "load") {

			@Override
			public void execute() {
                try {
                	ImageProcessor.super.loadImage(path, releasePath);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
		});
	}
	
	@Override
	public void notifyImported(@Nullable final File file, final boolean deleteFile) {
        // Posts back with zero delay so listeners see the import through UiThreadExecutor.runTask rather than on the
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				ImageProcessor.super.notifyImported(file, deleteFile);
			}
		}, 0L);
	}
	
	@Override
	public void showError() {
		// On the main thread the error is shown directly; from any other thread the call is posted
		// to the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.showError();
		} else {
			UiThreadExecutor.runTask("", new Runnable() {

				@Override
				public void run() {
					ImageProcessor.super.showError();
				}
			}, 0L);
		}
	}

}
