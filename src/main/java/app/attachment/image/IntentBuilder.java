/*
 * Describes a chainable builder for an Intent: each setter returns the builder, and build produces
 * the Intent.
 */
package app.attachment.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util.collections2.Size;

/**
 * Builder für {@link Intent}s.
 */
public interface IntentBuilder {
	Intent build();

	IntentBuilder setUri(Uri uri);

	IntentBuilder setTitle(int stringResource);
	IntentBuilder setFormat(Size targetSize);

	IntentBuilder setFlags(int flags);

	IntentBuilder from(Activity activity);

	IntentBuilder setRequestCode(int requestCode);
}
