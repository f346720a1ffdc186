/*
 * Same pattern with an androidx Fragment: startResolution calls the fragment's
 * startActivityForResult with the stored intent and request code, so the result comes back to that
 * fragment; a null intent makes it a no-op.
 */
package app.common.api;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FragmentActivityStarter extends DialogRedirect {
    public final Fragment fragment;
    public final Intent intent;
    public final int requestCode;

    public FragmentActivityStarter(Intent intent, Fragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void startResolution() {
        if (this.intent != null) {
            this.fragment.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
