/*
 * Composes a ComposableBiFunction with a single-argument Function. The returned BiFunction applies
 * first to both arguments and feeds that result into after. Only after is null-checked when
 * composing.
 */
package app.util.functional;

import j$.util.function.BiFunction;
import j$.util.function.Function;

import java.util.Objects;

public final class BiFunctions {

    public static BiFunction andThen(final ComposableBiFunction first,
                                     final Function after) {
        Objects.requireNonNull(after);
        return (t, u) -> {
            Object intermediate =  first.apply(t, u);
            return after.apply(intermediate);
        };
    }
}
