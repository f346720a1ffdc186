package app.util.functional;

import j$.util.function.BiFunction;
import j$.util.function.Function;

/**
 * Two-argument function whose result can be piped into a single-argument Function.
 */
public interface ComposableBiFunction<T, U, R> {

    <V> BiFunction<T, U, V> andThen(Function<? super R, ? extends V> after);

    R apply(T t, U u);
}
