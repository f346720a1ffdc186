/*
 * Deferred task that resumes an ApiClientImpl through a weak reference, so holding the task does
 * not keep the client alive; if the client was collected, running does nothing.
 */
package app.gms.availability.api.internal;

import java.lang.ref.WeakReference;

public final class WeakTaskRunner extends DeferredTask {
  public WeakReference<ApiClientImpl> taskRef;

  public WeakTaskRunner(ApiClientImpl finishTask) {
    taskRef = new WeakReference<>(finishTask);
  }

  @Override
  public final void run() {
    ApiClientImpl googleApiManager = taskRef.get();
    if (googleApiManager == null) {
      return;
    }
    ApiClientImpl.resume(googleApiManager);
  }
}
