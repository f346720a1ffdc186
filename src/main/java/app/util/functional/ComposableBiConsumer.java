/*
 * Two-argument consumer that can be followed by another one through andThen.
 */
package app.util.functional;

public interface ComposableBiConsumer<T, U> {

    ComposableBiConsumer<T, U> andThen(ComposableBiConsumer<? super T, ? super U> after);

    void accept(T t, U u);
}
