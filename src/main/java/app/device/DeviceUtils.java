/*
 * Checks of the running Android API level that gate features older devices lack.
 */
package app.device;

import android.os.Build;

/**
 * Checks of the platform version for features that older devices lack.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean hasJellyBean() {
        // SDK_INT is the API level of the device the app runs on, not the level it was built
        // against.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Spinners can set the width of their drop-down from Jelly Bean on.
     */
    public static boolean supportsDropDownWidth() {
        return hasJellyBean();
    }
}
