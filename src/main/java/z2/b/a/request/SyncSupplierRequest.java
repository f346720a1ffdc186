/*
 * Request that runs its supplier on the calling thread, so enqueue delivers the result or
 * exception to the listener before it returns.
 */
package z2.b.a.request;

import lombok.NonNull;

import androidx.core.util.Supplier;

/**
 * Supplier request that doesn't perform an async task
 */
public class SyncSupplierRequest<T> implements Request<T> {

    @NonNull
    public final Supplier<T> supplier;
    public boolean canceled;

    public SyncSupplierRequest(@NonNull final Supplier<T> resultSupplier) {
        this.supplier = resultSupplier;
    }

    @Override
    public void enqueue(@androidx.annotation.NonNull final ResultListener<T> listener) {
        try {
            listener.onSuccess(supplier.get());
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    @Override
    public void cancel() {
        // Only records the flag reported by isCanceled.
        canceled = true;
    }

    @Override
    public T execute() {
        return supplier.get();
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
