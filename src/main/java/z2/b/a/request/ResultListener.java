package z2.b.a.request;

/**
 * A listener that will be notified about
 * the result of a request
 *
 * @param <T> result
 */
public interface ResultListener<T> {

    /**
     * Called after the request has finished
     * successfully
     *
     * @param result the result of the request
     */
    void onSuccess(T result);

    /**
     * Called if the execution of the request
     * resulted in any kind of problem
     *
     * @param error error thrown during the execution
     */
    void onError(Throwable error);
}
