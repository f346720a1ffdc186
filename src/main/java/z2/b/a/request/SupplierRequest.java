/*
 * Runs a supplier on the androidannotations background executor and hands its result or exception
 * to the listener on the UI thread. Both tasks are tagged with a random per-instance id, so cancel
 * reaches only this request's background work.
 */
package z2.b.a.request;

import org.androidannotations.api.UiThreadExecutor;

import java.util.UUID;

import lombok.NonNull;

import androidx.core.util.Supplier;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Executes a supplier on a background executor
 */
public class SupplierRequest<T> implements Request<T> {

    public final String requestId = UUID.randomUUID().toString();
    @NonNull
    public final Supplier<T> supplier;
    public boolean canceled;

    public SupplierRequest(@NonNull final Supplier<T> resultSupplier) {
        this.supplier = resultSupplier;
    }

    @Override
    public void enqueue(@androidx.annotation.NonNull final ResultListener<T> listener) {
        // Task id is requestId, with no delay and no serial group, so it is not queued behind
        // other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(requestId, 0L, null) {
            @Override
            public void execute() {
                try {
                    final T result = supplier.get();
                    postToHandler(() -> listener.onSuccess(result));
                } catch (Exception e) {
                    // Any exception from the supplier becomes onError; nothing is thrown to the
                    // executor.
                    postToHandler(() -> listener.onError(e));
                }
            }
        });
    }

    @Override
    public void cancel() {
        // true lets an already running task be interrupted; the flag is set afterwards.
        BackgroundExecutor.cancelAll(requestId, true);
        canceled = true;
    }

    @Override
    public T execute() {
        // Runs on the calling thread, bypassing both executors.
        return supplier.get();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    private void postToHandler(Runnable runnable) {
        UiThreadExecutor.runTask(requestId, runnable, 0L);
    }
}
