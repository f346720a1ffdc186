package app.startup;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

import androidx.core.app.ActivityCompat;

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
        // When PermissionUtils.hasSelfPermissions reports true for the whole list, the splash activity goes straight on;
        // otherwise the system request is issued with REQUEST_CODE so the result can be matched
        // later.
        if (PermissionUtils.hasSelfPermissions(splashActivity, PERMISSIONS)) {
            splashActivity.requestPermissions();
        } else {
            ActivityCompat.requestPermissions(splashActivity, PERMISSIONS, PermissionRequester.REQUEST_CODE);
        }
    }

    public static void handleRequestResult(@NonNull SplashActivity splashActivity, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored, so other requests sharing the
        // activity callback are not misread as this one.
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                splashActivity.requestPermissions();
            } else {
                splashActivity.onPermissionsDenied();
            }
        }
    }
}
