/*
 * Launches an intent for a result through a LifecycleFragment when startResolution runs, and does
 * nothing for a null intent. Code that matches results by request code must expect the fixed value
 * set in the constructor, not the one it passed.
 */
package app.common.api;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

public final class ExternalIntentStarter extends DialogRedirect {
    public final LifecycleFragment activity;
    public final Intent intent;
    public final int requestCode;

    public ExternalIntentStarter(Intent intent, LifecycleFragment activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        // The request code is always 2, whatever is passed in
        this.requestCode = 2;
    }

    @Override
    public final void startResolution() {
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
