/*
 * Wraps a request and applies the mapper to its result on both the listener path and the blocking
 * execute path, while errors, cancel and the cancel flag go straight to the source.
 */
package z2.b.a.request;

import androidx.annotation.NonNull;

import java.io.IOException;

import androidx.arch.core.util.Function;

/**
 * A mapper decorator that transforms output of a request
 *
 * @param <IN> request type
 * @param <OUT> output type
 */
public class MappedRequest<IN, OUT> implements Request<OUT> {

    public final Request<IN> source;
    public final Function<IN, OUT> mapper;

    public MappedRequest(@NonNull Request<IN> source, @NonNull Function<IN, OUT> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    /**
     * Factory that lets the compiler infer IN and OUT from the arguments.
     */
    public static <IN, OUT> MappedRequest<IN, OUT> of(@NonNull Request<IN> request, @NonNull Function<IN, OUT> mapper) {
        return new MappedRequest<>(request, mapper);
    }

    @Override
    public void enqueue(@NonNull ResultListener<OUT> listener) {
        // Errors bypass the mapper unchanged; the mapper runs on whatever thread the source uses
        // to call onSuccess.
        source.enqueue(new ResultListener<IN>() {
            @Override
            public void onSuccess(IN result) {
                listener.onSuccess(mapper.apply(result));
            }

            @Override
            public void onError(Throwable error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public void cancel() {
        source.cancel();
    }

    @Override
    public OUT execute() throws IOException {
        return mapper.apply(source.execute());
    }

    @Override
    public boolean isCanceled() {
        return source.isCanceled();
    }
}
