package app.startup;

import androidx.annotation.NonNull;

import h3.a.c;

import w2.i.c.a;

/**
 * Requests the listed permissions under REQUEST_CODE and routes the result either back into the
 * splash flow or to its denial handler.
 */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 1;
    public static final String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.GET_ACCOUNTS,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestPermissions(@NonNull SplashActivity splashActivity) {
        // When c.b reports true for the whole list, the splash activity goes straight on;
        // otherwise the system request is issued with REQUEST_CODE so the result can be matched
        // later.
        if (c.b(splashActivity, PERMISSIONS)) {
            splashActivity.requestPermissions();
        } else {
            a.C(splashActivity, PERMISSIONS, PermissionRequester.REQUEST_CODE);
        }
    }

    public static void handleRequestResult(@NonNull SplashActivity splashActivity, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored, so other requests sharing the
        // activity callback are not misread as this one.
        if (requestCode == REQUEST_CODE) {
            if (c.f(grantResults)) {
                splashActivity.requestPermissions();
            } else {
                splashActivity.onPermissionsDenied();
            }
        }
    }
}
