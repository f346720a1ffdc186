/*
 * Builds a plain MediaStore.ACTION_IMAGE_CAPTURE intent for the system camera app; from must be
 * called first, because it creates the intent that the other methods modify. Only the output URI
 * and the int passed to setRequestCode reach the intent, added as flags; setTitle, setFormat and
 * setFlags return this unchanged.
 */
package app.attachment.image;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;

import app.util.collections2.Size;

public class PlainCameraIntentBuilder implements IntentBuilder {

	public Intent intent;
	public Activity activity;

	@Override
	public Intent build() {
		return intent;
	}

	@Override
	public IntentBuilder setUri(Uri uri) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The camera app needs write permission on the content URI to store the photo there.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return this;
	}

	@Override
	public IntentBuilder setTitle(int title) {
		return this;
	}

	@Override
	public IntentBuilder setFormat(Size requestedSize) {
		return this;
	}

	@Override
	public IntentBuilder setFlags(int flags) {
		return this;
	}

	@Override
	public IntentBuilder from(Activity context) {
		activity = context;
		intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		return this;
	}

	@Override
	public IntentBuilder setRequestCode(int requestCode) {
		intent.addFlags(requestCode);
		return this;
	}
}
