package z2.b.a.request;

import java.io.IOException;

import lombok.NonNull;

import androidx.arch.core.util.Function;

/**
 * {@link JoinRequest} joins multiple requests and
 * calls all of them in parallel.
 * <p>
 * After all results arrive the supplied joinTransformation
 * will be called with all the results in order in which the
 * requests were added to this JoinRequest when the JoinRequest
 * was constructed
 * <p>
 * The result should be constructed from those values by your
 * implementation.
 * <p>
 * The {@link #enqueue(ResultListener)} method will pass on the
 * exception of every failing request
 *
 * @param <T> joined value
 */
public class JoinRequest<T> implements Request<T> {

    /**
     * Results come back in the order the requests were passed to the constructor.
     */
    public final MultiRequest requests;
    public final Function<Object[], T> joinTransformation;

    /**
     * The transformation gets an untyped Object array, so it must cast each element to the type of
     * the matching request.
     */
    public JoinRequest(@NonNull Function<Object[], T> joinTransformation, Request<?>... requests) {
        this.requests = new MultiRequest(requests);
        this.joinTransformation = joinTransformation;
    }

    @Override
    public void enqueue(@androidx.annotation.NonNull ResultListener<T> listener) {
        requests.enqueue(new ResultListener<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                // Runs once, after every request succeeded; if any fails, this is never called.
                listener.onSuccess(joinTransformation.apply(result));
            }

            @Override
            public void onError(Throwable error) {
                // Each failing request reports here, so the listener can receive several errors
                // and maybe no success.
                listener.onError(error);
            }
        });
    }

    @Override
    public void cancel() {
        requests.cancel();
    }

    @Override
    public T execute() throws IOException {
        // Runs the requests one after another on the current thread rather than in parallel.
        return joinTransformation.apply(requests.execute());
    }

    @Override
    public boolean isCanceled() {
        return requests.isCanceled();
    }
}
