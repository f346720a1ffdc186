/*
 * Adapter exposing short-named methods over its superclass; the single SHARED instance is returned
 * by y(), and each method forwards exactly one call.
 */
package app.gms.availability;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * GoogleApiAvailability under its shrunk name, on top of the tree's GoogleServicesAvailability:
 * the availability check, error text and resolvability come from that class; only the error
 * dialog, which it does not have, is handed on to the served GoogleApiAvailability.
 */
public class g extends GoogleServicesAvailability {

    /**
     * Created eagerly at class load; y() always returns this same instance.
     */
    private static final g SHARED = new g();

    /** getInstance() */
    public static g y() {
        return SHARED;
    }

    /** isGooglePlayServicesAvailable(Context): 0 when Play services are usable, else a status code. */
    public int j(Context context) {
        return getDefaultAvailability(context);
    }

    /** getErrorString(int) */
    public String h(int errorCode) {
        return getErrorString(errorCode);
    }

    /** isUserResolvableError(int) */
    public boolean o(int errorCode) {
        return isKnownErrorCode(errorCode);
    }

    /** showErrorDialogFragment(Activity, int, int) */
    public boolean B(Activity activity, int errorCode, int requestCode) {
        // Goes to the library singleton rather than this instance, so overrides in this class
        // hierarchy do not affect the dialog.
        return GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, errorCode, requestCode);
    }
}
