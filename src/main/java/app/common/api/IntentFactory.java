/*
 * Builds the intents a user is sent to when a service package needs attention: its system details
 * screen, the general settings, or its store page. Each call makes a new Intent and keeps no
 * state.
 */
package app.common.api;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Resolution intents for GoogleServicesAvailability.getResolutionIntent.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /** The system's app-details screen of the package. */
    public static Intent createDetailsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts gives an opaque URI of the form package:<name>, which is the form the
        // details screen reads.
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    /** The system settings, for devices where no store page can be opened. */
    public static Intent createDefaultIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    /** The Play Store page of the package, carrying the given referrer when there is one. */
    public static Intent createInstallIntent(String packageName, String referrer) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(referrer)) {
            uri.appendQueryParameter("referrer", referrer);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        // Pins the intent to the Play Store app, so on a device without that app no activity is
        // found to start it.
        intent.setPackage("com.android.vending");
        return intent;
    }
}
