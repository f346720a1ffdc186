/*
 * Click listener for a dialog that starts a resolution when a button is pressed. Static factories
 * wrap an Activity, a Fragment or a LifecycleFragment, together with an Intent and request code,
 * in a concrete subclass. onClick calls that subclass's startResolution and then dismisses the
 * dialog whether or not starting succeeded.
 */
package app.common.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public abstract class DialogRedirect implements DialogInterface.OnClickListener {
    public static DialogRedirect createForActivity(final Activity activity, @Nullable final Intent intent, final int requestCode) {
        // The caller's request code is passed through unchanged here and in the fragment factory.
        return new ActivityIntentStarter(intent, activity, requestCode);

    }

    public static DialogRedirect createForFragment(@NonNull final Fragment fragment, @Nullable final Intent intent, final int requestCode) {
        return new FragmentActivityStarter(intent, fragment, requestCode);
    }

    // Always uses request code 2, whatever is passed in
    public static DialogRedirect createForLifecycleFragment(@NonNull final LifecycleFragment lifecycleFragment, @Nullable final Intent intent, final int requestCode) {
        return new ExternalIntentStarter(intent, lifecycleFragment, 2);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            try {
                startResolution();
            } catch (ActivityNotFoundException e) {
                // A missing handler activity is logged, not rethrown; builds whose fingerprint
                // contains "generic" get an extra emulator hint in the message.
                String concat = Build.FINGERPRINT.contains("generic") ? "Failed to start resolution intent.".concat(" This may occur when resolving Google Play services connection issues on emulators with Google APIs but not Google Play Store.") : "Failed to start resolution intent.";
                Log.e("DialogRedirect", concat, e);
            }
        } finally {
            // Placed in finally so the dialog closes even when startResolution throws; other
            // exceptions still propagate after the dismissal.
            dialogInterface.dismiss();
        }
    }

    /**
     * Implemented by subclasses; an ActivityNotFoundException it throws is logged by onClick.
     */
    public abstract void startResolution();
}
