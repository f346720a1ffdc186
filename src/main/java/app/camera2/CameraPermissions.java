/*
 * Runs a manual camera permission flow for CameraActivity. openCameraChecked opens the camera at
 * once if CAMERA is granted; otherwise it requests the permission with code REQUEST_CAMERA. The
 * activity must pass the request result to onRequestPermissionsResult, which then opens the camera
 * or reports the denial.
 */
package app.camera2;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

import androidx.core.app.ActivityCompat;

/**
 * Handles the camera permission request and its result.
 */
public final class CameraPermissions {

    public static final int REQUEST_CAMERA = 0;

    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static void onRequestPermissionsResult(@NonNull CameraActivity acitivty,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case (REQUEST_CAMERA):

                // The camera opens only when verifyPermissions accepts the grant results; any
                // other outcome is handled as a denial.
                if (PermissionUtils.verifyPermissions(grantResults))
                    acitivty.openCamera();
                else
                    // permission denied
                    acitivty.onCameraPermissionDenied();
                break;

            // Results for other request codes are ignored.
            default:
                break;
        }
    }

    public static void openCameraChecked(@NonNull CameraActivity acitivty) {
        // Prüfen ob die Berechtigung erteilt wurde
        // Wenn nicht, wird danach gefragt
        if (PermissionUtils.hasSelfPermissions(acitivty, CAMERA_PERMISSIONS)) {
            acitivty.openCamera();
        } else {
            ActivityCompat.requestPermissions(acitivty, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }
    }
}
