/*
 * Pending result whose failure value is the Status itself: when BasePendingResult needs a failed
 * result it calls createFailedResult, and this class returns the given Status unchanged.
 */
package app.gms.availability.api.internal;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

@KeepForSdk
public class PendingStatusResult extends BasePendingResult {

  public PendingStatusResult(@NonNull GoogleApiClient client) {
    super(client);
  }

  @Deprecated
  public PendingStatusResult(@NonNull Looper looper) {
    super(looper);
  }

  @NonNull
  @Override
  public Result createFailedResult(@NonNull Status status) {
    // Status implements Result, so it can stand as the failed result without wrapping.
    return status;
  }
}
