/*
 * Queued task that registers a listener through a ListenerRegistration's register method on a
 * connected client. It then records the registration under its listener key in the connection's
 * map, where UnregisterTask later finds and removes it. Feature and support checks come straight
 * from the register method.
 */
package app.gms.availability.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterTask extends ApiTask<Void> {

  public final ListenerRegistration registration;

  public RegisterTask(ListenerRegistration registration, TaskCompletionSource<Void> source) {
    // The constant 3 is passed to ApiTask as is, along with the completion source that becomes
    // taskSource.
    super(3, source);
    this.registration = registration;
  }

  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(final ApiManager.ClientConnection<?> connection) {
    return registration.registerMethod.getRequiredFeatures();
  }

  @Override
  public final boolean isSupported(ApiManager.ClientConnection<?> connection) {
    return registration.registerMethod.isSupported();
  }

  @Override
  public final void onStatusChanged(@NonNull ResultTracker tracker, boolean isPersistent) {}

  @Override
  public final void executeTask(ApiManager.ClientConnection<?> connection)
      throws RemoteException {
    registration.registerMethod.registerListener(connection.getClient(), taskSource);
    ListenerHolder.ListenerKey listenerKey = registration.registerMethod.getListenerKey();
    // A register method with no key is still called, but nothing is recorded, so a later
    // UnregisterTask cannot find it and completes with false.
    if (listenerKey != null) {
      connection.getListenerRegistrations().put(listenerKey, registration);
    }
  }
}
