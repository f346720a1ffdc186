package app.util.functional;

import j$.util.function.BiFunction;

import app.function.Function2;

/**
 * Two-argument function whose result can be piped into a single-argument Function2.
 */
public interface ComposableBiFunction<T, U, R> {

    <V> BiFunction<T, U, V> andThen(Function2<? super R, ? extends V> after);

    R apply(T t, U u);
}
