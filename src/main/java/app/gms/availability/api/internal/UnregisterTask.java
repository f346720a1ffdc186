/*
 * Queued task that undoes a listener registration found by key in the connection's registration
 * map. The feature and support checks look the registration up without removing it. Execution
 * removes it, calls the unregister method with the task's completion source and clears the
 * listener held by the register method.
 */
package app.gms.availability.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class UnregisterTask extends ApiTask<Boolean> {

  public final ListenerHolder.ListenerKey<?> listenerKey;

  public UnregisterTask(ListenerHolder.ListenerKey<?> listenerKey, TaskCompletionSource<Boolean> source) {
    super(4, source);
    this.listenerKey = listenerKey;
  }

  @Override
  @Nullable
  public final Feature[] getRequiredFeatures(ApiManager.ClientConnection<?> connection) {
    ListenerRegistration registration =
        (ListenerRegistration) connection.getListenerRegistrations().get(listenerKey);
    // No registration under the key means no required features are reported.
    return registration == null ? null : registration.registerMethod.getRequiredFeatures();
  }

  @Override
  public final boolean isSupported(ApiManager.ClientConnection<?> connection) {
    ListenerRegistration registration =
        (ListenerRegistration) connection.getListenerRegistrations().get(listenerKey);
    // An unknown key is reported as unsupported instead of failing here.
    return registration != null && registration.registerMethod.isSupported();
  }

  @Override
  public final void onStatusChanged(@NonNull ResultTracker tracker, boolean isPersistent) {}

  @Override
  public final void executeTask(ApiManager.ClientConnection<?> connection)
      throws RemoteException {
    ListenerRegistration registration =
        (ListenerRegistration) connection.getListenerRegistrations().remove(listenerKey);
    if (registration != null) {
      registration.unregisterMethod.unregisterListener(connection.getClient(), taskSource);
      registration.registerMethod.clearListener();
    } else {
      // Completes the task with false when the key was never registered or was already removed.
      taskSource.setResult(false);
    }
  }
}
