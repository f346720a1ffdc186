/*
 * Gives callers one shared entry point for checking whether Google Play services is usable and for
 * building the intents that send the user to fix a problem. Most availability queries go straight
 * to AvailabilityUtil. The class itself maps error codes to install, details or default intents,
 * wraps those in immutable pending intents, and builds the "gcore_" tag passed with install
 * intents. getErrorIntent and getPendingIntent both go through getResolutionIntent, so the
 * code-to-intent rule lives in one place. No instance fields exist, so INSTANCE and new instances
 * behave alike.
 */
package app.gms.availability;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.common.wrappers.Wrappers;

import app.common.api.IntentFactory;
import app.text.StringBuilders;

@KeepForSdk
@ShowFirstParty
public class GoogleServicesAvailability {
    @NonNull
    @KeepForSdk
    public static final String GMS_PACKAGE_NAME = "com.google.android.gms";
    @KeepForSdk
    public static final String FLAVOR_NORMAL = "n";
    @KeepForSdk
    public static final String FLAVOR_DEBUG = "d";
    @NonNull
    @KeepForSdk
    public static final String VENDING_PACKAGE_NAME = "com.android.vending";
    @NonNull
    @KeepForSdk
    public static final int GOOGLE_PLAY_SERVICES_VERSION = AvailabilityUtil.VERSION;
    /**
     * Eagerly created instance returned by getInstance; the public constructor still allows other
     * instances, which hold no state of their own.
     */
    public static final GoogleServicesAvailability INSTANCE = new GoogleServicesAvailability();

    @KeepForSdk
    public GoogleServicesAvailability() {
    }

    @NonNull
    @KeepForSdk
    public static GoogleServicesAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Joins four dash-separated parts: "gcore_" with the library version, the optional string, the
     * caller's package name, and that package's version code. Empty parts stay blank rather than
     * being dropped. With a null context and null str the result is "gcore_" + version + "---".
     * With str "abc", package "com.example" and version code 5 it is "gcore_" + version +
     * "-abc-com.example-5".
     */
    @VisibleForTesting
    public static String buildGcoreIdentifier(@Nullable Context context, @Nullable String str) {
        StringBuilder builder = StringBuilders.of("gcore_");
        builder.append(GOOGLE_PLAY_SERVICES_VERSION);
        builder.append("-");
        if (!TextUtils.isEmpty(str)) {
            builder.append(str);
        }
        builder.append("-");
        if (context != null) {
            builder.append(context.getPackageName());
        }
        builder.append("-");
        if (context != null) {
            try {
                builder.append(Wrappers.packageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException ignored) {
                // the version code is left out when the package cannot be found
            }
        }
        return builder.toString();
    }

    @KeepForSdk
    public void initialize(@NonNull Context context) {
        AvailabilityUtil.initialize(context);
    }

    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public int getAvailability(@NonNull Context context) {
        return AvailabilityUtil.getAvailability(context);
    }

    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public int getAvailabilityInfo(@NonNull Context context) {
        return AvailabilityUtil.getAvailabilityInfo(context);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    @Deprecated
    public Intent getErrorIntent(@NonNull int i) {
        // A null context skips the wearable check in getResolutionIntent and leaves the package
        // parts of the install tag blank.
        return getResolutionIntent(null, i, null);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public Intent getResolutionIntent(@Nullable Context context, @NonNull int i, @Nullable String str) {
        // Codes 1 and 2 lead to the install intent, and code 3 leads to a details intent for the
        // Play services package. Any other code yields null, which getPendingIntent passes on as a
        // null PendingIntent.
        if (!(i == 1 || i == 2)) {
            if (i != 3) {
                return null;
            }
            return IntentFactory.createDetailsIntent(GMS_PACKAGE_NAME);
        } else if (context != null && DeviceProperties.isWearableWithoutPlayStore(context)) {
            return IntentFactory.createDefaultIntent();
        } else {
            return IntentFactory.createInstallIntent(GMS_PACKAGE_NAME, buildGcoreIdentifier(context, str));
        }
    }

    @Nullable
    @KeepForSdk
    public PendingIntent getErrorPendingIntent(@NonNull Context context, @NonNull int i, @NonNull int i2) {
        // Same as getPendingIntent with no tag string, so the install identifier has an empty
        // middle part.
        return getPendingIntent(context, i, i2, null);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public PendingIntent getPendingIntent(@NonNull Context context, @NonNull int i, @NonNull int i2, @Nullable String str) {
        Intent resolutionIntent = getResolutionIntent(context, i, str);
        if (resolutionIntent == null) {
            return null;
        }
        // PendingIntent.FLAG_UPDATE_CURRENT is set, so a pending intent already
        // registered with the same request code i2 has its extras replaced.
        return PendingIntent.getActivity(context, i2, resolutionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @NonNull
    @KeepForSdk
    public String getErrorString(@NonNull int i) {
        return AvailabilityUtil.getErrorString(i);
    }

    @NonNull
    @KeepForSdk
    @HideFirstParty
    public int getDefaultAvailability(@NonNull Context context) {
        // Checks against the version this library declares, so callers need not supply a minimum
        // version themselves.
        return getErrorCodeFor(context, GOOGLE_PLAY_SERVICES_VERSION);
    }

    @NonNull
    @KeepForSdk
    public int getErrorCodeFor(@NonNull Context context, @NonNull int i) {
        int m = AvailabilityUtil.checkAvailability(context, i);
        // An error that only means Play services may be updating (AvailabilityUtil asks the
        // served library) is reported as 18; every other code is returned as it is.
        if (AvailabilityUtil.isUserResolvableError(context, m)) {
            return 18;
        }
        return m;
    }

    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public boolean isUserResolvableError(@NonNull Context context, @NonNull int i) {
        return AvailabilityUtil.isUserResolvableError(context, i);
    }

    @NonNull
    @KeepForSdk
    @ShowFirstParty
    public boolean isPermanentError(@NonNull Context context, @NonNull int i) {
        return AvailabilityUtil.isPermanentError(context, i);
    }

    @NonNull
    @KeepForSdk
    public boolean isPackageInstalled(@NonNull Context context, @NonNull String str) {
        return AvailabilityUtil.isPackageInstalled(context, str);
    }

    @NonNull
    @KeepForSdk
    public boolean isKnownErrorCode(@NonNull int i) {
        return AvailabilityUtil.isKnownErrorCode(i);
    }

    @KeepForSdk
    public void ensureAvailable(@NonNull Context context, @NonNull int i) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        AvailabilityUtil.ensureAvailable(context, i);
    }
}
