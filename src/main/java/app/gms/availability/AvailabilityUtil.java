/*
 * Static facade over GooglePlayServicesUtilLight and GoogleApiAvailabilityLight: each method
 * forwards its arguments to one library call and returns that call's result unchanged, keeping no
 * state of its own.
 */
package app.gms.availability;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

/**
 * Static availability checks behind GoogleServicesAvailability; each one hands on to the served
 * GooglePlayServicesUtilLight, which looks up the Play-services package and verifies its signature.
 */
public final class AvailabilityUtil {

    /** Play-services version this client was built against. */
    public static final int VERSION = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private AvailabilityUtil() {
    }

    /**
     * Its only effect is to cancel availability error notifications for the context.
     */
    public static void initialize(Context context) {
        GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(context);
    }

    /**
     * Returns the installed Play-services APK version code from getApkVersion, not a status code.
     */
    public static int getAvailability(Context context) {
        return GooglePlayServicesUtilLight.getApkVersion(context);
    }

    /**
     * Returns the value of getClientVersion for the context.
     */
    public static int getAvailabilityInfo(Context context) {
        return GooglePlayServicesUtilLight.getClientVersion(context);
    }

    public static String getErrorString(int errorCode) {
        return GooglePlayServicesUtilLight.getErrorString(errorCode);
    }

    /** Status code of the installed Play services for the given minimum version; 0 means available. */
    public static int checkAvailability(Context context, int minVersion) {
        return GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, minVersion);
    }

    /**
     * Answers with isPlayServicesPossiblyUpdating for the context and code.
     */
    public static boolean isUserResolvableError(Context context, int errorCode) {
        return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, errorCode);
    }

    /**
     * Answers with isPlayStorePossiblyUpdating for the context and code.
     */
    public static boolean isPermanentError(Context context, int errorCode) {
        return GooglePlayServicesUtilLight.isPlayStorePossiblyUpdating(context, errorCode);
    }

    /**
     * Answers with isUninstalledAppPossiblyUpdating on the shared GoogleApiAvailabilityLight
     * instance, for the given package name.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        return GoogleApiAvailabilityLight.getInstance().isUninstalledAppPossiblyUpdating(context, packageName);
    }

    /**
     * Answers with isUserRecoverableError, which needs no context.
     */
    public static boolean isKnownErrorCode(int errorCode) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
    }

    /**
     * Returns normally only when the check passes; otherwise the library call throws one of the
     * two declared exceptions.
     */
    public static void ensureAvailable(Context context, int minVersion)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        GooglePlayServicesUtilLight.ensurePlayServicesAvailable(context, minVersion);
    }
}
