/*
 * Listens for a failed client connection and completes the held PendingStatusResult with a fixed
 * failure Status, so anything waiting on that result is released.
 */
package app.gms.availability.api.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CancelOnFailureCallback implements GoogleApiClient.OnConnectionFailedListener {

  public final PendingStatusResult pendingResult;

  public CancelOnFailureCallback(ApiClientImpl googleApi, PendingStatusResult pendingResult) {
    this.pendingResult = pendingResult;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    // The ConnectionResult is not read; every failure yields Status code 8.
    pendingResult.setResult(new Status(8));
  }
}
