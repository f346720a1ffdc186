/*
 * Wraps an intent and an activity so that startResolution launches the intent for a result with
 * the stored request code, and does nothing when the intent is null.
 */
package app.common.api;

import android.app.Activity;
import android.content.Intent;

public final class ActivityIntentStarter extends DialogRedirect {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public ActivityIntentStarter(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void startResolution() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
