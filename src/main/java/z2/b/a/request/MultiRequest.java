package z2.b.a.request;

import org.apache.commons.collections4.IterableUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.NonNull;

/**
 * MultiRequest executes multiple {@link Request}s at the same
 * time, returning a list of results with the index of each result
 * corresponding to the index of {@link Request} in the array
 * passed to the constructor.
 * <p>
 * The {@link #enqueue(ResultListener)} method will pass on the
 * exception of every failing request
 */
public class MultiRequest implements Request<Object[]> {

    public final Request<?>[] requests;

    public MultiRequest(@NonNull Request<?>... requests) {
        this.requests = requests;
    }

    @Override
    public void enqueue(@androidx.annotation.NonNull final ResultListener<Object[]> listener) {
        // One slot per request, so results keep the constructor's order whatever the completion
        // order.
        final Object[] results = new Object[requests.length];
        // With no requests the count starts at 0 and never hits 0 by decrement, so the listener is
        // never called.
        final AtomicInteger remaining = new AtomicInteger(requests.length);

        for (int i = 0; i < requests.length; i++) {
            final int index = i;
            requests[i].enqueue(new ResultListener() {
                @Override
                public void onSuccess(Object result) {
                    results[index] = result;
                    // Only the call that takes the count to 0 delivers, even when callbacks arrive
                    // on several threads.
                    if (remaining.decrementAndGet() == 0) {
                        listener.onSuccess(results);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // Errors do not count down, so after any failure success is never delivered,
                    // and each failure is reported separately.
                    listener.onError(error);
                }
            });
        }
    }

    @Override
    public Object[] execute() throws IOException {
        Object[] result = new Object[requests.length];
        for (int i = 0; i < requests.length; i++) {
            // Sequential; the first request that throws stops the rest from running.
            result[i] = requests[i].execute();
        }
        return result;
    }

    @Override
    public void cancel() {
        for (Request<?> request : requests) {
            request.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // Counts as canceled when the helper's check over all requests holds.
        return IterableUtils.matchesAll(Arrays.asList(requests), Request::isCanceled);
    }
}
