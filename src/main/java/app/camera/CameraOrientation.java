/*
 * Static helpers that convert between Surface rotation constants, degrees and ActivityInfo screen
 * orientations. They also compute how far to rotate a camera preview or a captured image from the
 * camera's facing and sensor orientation. The preview and capture formulas mirror each other: for
 * a front camera the preview negates the sum of the angles while capture subtracts, and for a back
 * camera the preview subtracts while capture adds. isDisplayLandscape needs an Activity context,
 * and needsDimensionSwap builds on it.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera.CameraInfo;
import android.view.Display;
import android.view.Surface;

public class CameraOrientation {

    public static int negateDegrees(int displayOrientation) {
        // For inputs from 0 to 360 the result lies between 0 and 359: 90 gives 270, and 0 gives 0
        // because 360 % 360 is 0.
        return (360 - displayOrientation) % 360;
    }

    public static int reverseDegrees(int degree) {
        return negateDegrees(degree);
    }

    /**
     * Determine the current display orientation and rotate the camera preview
     * accordingly.
     */
    public static int getPreviewDisplayOrientation(CameraInfo cameraInfo, int displayRotation) {
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            // Example: sensor 270 with display 0 gives 270, negated to 90; sensor 270 with display
            // 90 gives 0.
            return negateDegrees((cameraInfo.orientation + displayRotation) % 360);
        } else { // back-facing
            // Adding 360 keeps the value non-negative before the modulo: sensor 90 with display
            // 270 gives 180.
            return (cameraInfo.orientation - displayRotation + 360) % 360;
        }
    }

    public static int surfaceRotationToDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            // Unknown rotation values map to 0 degrees.
            default:
                return 0;
        }
    }

    public static int degreesToSurfaceRotation(int degrees) {
        switch (degrees) {
            case 0:
                return Surface.ROTATION_0;
            case 90:
                // 90 maps to ROTATION_270 and 270 maps to ROTATION_90, so this undoes
                // surfaceRotationToInverseDegrees rather than surfaceRotationToDegrees. Other
                // angles fall back to ROTATION_0.
                return Surface.ROTATION_270;
            case 180:
                return Surface.ROTATION_180;
            case 270:
                return Surface.ROTATION_90;
            default:
                return Surface.ROTATION_0;
        }
    }

    public static int surfaceRotationToInverseDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 90;
            default:
                return 0;
        }
    }

    /**
     * Maps the current display rotation to a screen orientation.
     *
     * @param activity The activity that is calling the method
     * @return The matching ActivityInfo screen orientation
     */
    public static int getDisplayOrientation( Activity activity ) {
        int degrees = surfaceRotationToDegrees(activity.getWindowManager().getDefaultDisplay().getRotation());
        // upright holds for 0 and 90 degrees.
        boolean upright = degrees < 180;
        boolean landscapeCamera = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        if ( landscapeCamera ) {
            return upright ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            // In portrait the 90 and 270 cases flip, giving PORTRAIT for 0 and 270 and
            // REVERSE_PORTRAIT for 90 and 180.
            if ( degrees == 90 || degrees == 270 ) {
                upright = !upright;
            }
            return upright ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
    }

    public static int getCaptureRotation(CameraInfo cameraInfo,
                                         int displayRotation) {
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            return (cameraInfo.orientation - displayRotation + 360) % 360;
        } else { // back-facing
            // Example: a back sensor at 90 with display 90 gives 180, where the preview formula
            // would give 0.
            return ((cameraInfo.orientation + displayRotation)) % 360;
        }
    }

    public static boolean isDisplayLandscape(Context context) {
        // The cast requires the context to be an Activity and throws ClassCastException otherwise.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width;
        int height;
        int rotation = display.getRotation();
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            // normal display
            width = point.x;
            height = point.y;
        } else {
            // we have to account for the rotation of the device
            width = point.y;
            height = point.x;
        }
        // If getSize reports 1920 by 1080 at ROTATION_90, width becomes 1080 and height 1920, so
        // the result is true.
        return width < height;
    }

    public static boolean needsDimensionSwap(Context context, int orientation) {
        if (isDisplayLandscape(context)) {
            // Orientations other than 0, 90, 180 and 270 never need a swap.
            return orientation == 90 || orientation == 270;
        } else {
            return orientation == 0 || orientation == 180;
        }
    }


}
