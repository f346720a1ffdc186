/*
 * Adapts the IntentBuilder calls onto a SimpleCameraActivityImpl.CameraActivityBuilder held in a
 * public field, so build returns whatever that builder's get produces. from creates the builder
 * and must come first; each other setter reassigns intentBuilder from its current value and
 * returns this for chaining.
 */
package app.attachment.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import de.cyrinex.android.snippets.camera.SimpleCameraActivityImpl;

import app.util.collections2.Size;

public class CameraIntentBuilder implements IntentBuilder {

	public SimpleCameraActivityImpl.CameraActivityBuilder intentBuilder;

	@Override
	public Intent build() {
		return intentBuilder.get();
	}

	@Override
	public IntentBuilder setUri(Uri uri) {
		intentBuilder = intentBuilder.setOutput(uri);
		return this;
	}

	@Override
	public IntentBuilder setTitle(int title) {
		// The int received as title is forwarded as the image quality.
		intentBuilder = intentBuilder.setImageQuality(title);
		return this;
	}

	@Override
	public IntentBuilder setFormat(Size requestedSize) {
		intentBuilder = intentBuilder.setMaxResolutionX(requestedSize.width)
				.setMaxResolutionY(requestedSize.height);
		return this;
	}

	@Override
	public IntentBuilder setFlags(int flags) {
		// The int received as flags selects the camera facing.
		intentBuilder = intentBuilder.setCameraFacing(flags);
		return this;
	}

	@Override
	public IntentBuilder from(Activity context) {
		intentBuilder = new SimpleCameraActivityImpl.CameraActivityBuilder(context);
		return this;
	}

	@Override
	public IntentBuilder setRequestCode(int code) {
		intentBuilder = intentBuilder.flags(code);
		return this;
	}
}
