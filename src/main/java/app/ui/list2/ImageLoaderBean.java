/*
 * Configures ImageImporter with a plain camera intent builder, quality 80 and an image size of
 * 1280 by 960, and it ignores image errors and out-of-memory errors. RoboGuice's @ContextSingleton
 * keeps one instance per context.
 */
package app.ui.list2;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

import app.attachment.image.ImageImporter;
import app.attachment.image.IntentBuilder;
import app.attachment.image.PlainCameraIntentBuilder;
import app.util.collections2.Size;

@ContextSingleton
@ERoboguiceBean
@EBean
public class ImageLoaderBean extends ImageImporter {

	@Override
	public IntentBuilder createIntentBuilder() {
		return new PlainCameraIntentBuilder();
	}
	
	@Override
	public int getQuality() {
		return 80;
	}

	@Override
	public void onImageError(final Throwable e) {
		// NOP
	}

	@Override
	public Size getImageOptions() {
		return new Size(1280, 960);
	}

	@Override
	public void onOutOfMemory(OutOfMemoryError e) {
		// NOP
	}
}
