/*
 * Turns a failed Status into a non-null Exception for callers that report failures as exceptions.
 */
package app.gms.availability.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface StatusExceptionMapper {
    @NonNull
    @KeepForSdk
    Exception toException(@NonNull Status status);
}
