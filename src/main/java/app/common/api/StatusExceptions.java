/*
 * Turns a Status into an exception, choosing the resolvable subtype when the status carries a
 * resolution.
 */
package app.common.api;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class StatusExceptions {
    @NonNull
    @KeepForSdk
    public static ApiException fromStatus(@NonNull Status status) {
        // Callers can test for ResolvableApiException to start the resolution.
        if (status.hasResolution()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
