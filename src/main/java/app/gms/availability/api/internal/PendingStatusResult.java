package app.gms.availability.api.internal;

import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import app.gms.availability.api.ApiClient;
import app.gms.availability.api.Result;

/**
 * Pending result whose failed result is the failing Status itself.
 */
@KeepForSdk
public class PendingStatusResult extends BasePendingResult {

  public PendingStatusResult(@RecentlyNonNull ApiClient client) {
    super(client);
  }

  /**
   * Binds to a looper instead of a client; kept only for older callers.
   */
  @Deprecated
  public PendingStatusResult(@RecentlyNonNull Looper looper) {
    super(looper);
  }

  @RecentlyNonNull
  @Override
  public Result createFailedResult(@RecentlyNonNull Status status) {
    // Status is itself a Result, so no wrapper is needed.
    return status;
  }
}
