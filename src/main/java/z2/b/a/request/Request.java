package z2.b.a.request;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Request represents data request that can be
 * executed in the repositories
 *
 * @param <T> result type
 */
public interface Request<T> {

    /**
     * Enqueues the work, the result is delivered
     * to the given listener
     *
     * @param resultListener listener that will receive the result
     */
    void enqueue(@NonNull ResultListener<T> resultListener);

    /**
     * Cancels the loading operation
     * This attempt might not be successful
     */
    void cancel();

    /**
     * Returns cancelation flag
     *
     * @return is canceled
     */
    boolean isCanceled();

    /**
     * Executes the work on the current thread
     *
     * @return result
     * @throws IOException in case of a reading error
     */
    T execute() throws IOException;
}
