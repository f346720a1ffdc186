// Stand-in for the D8-synthesized companion j$.util.Comparator$-CC: the java.util.Comparator default methods as static methods taking the comparator first.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public final class Comparator$_CC {

    private Comparator$_CC() {
    }

    public static <T> Comparator<T> $default$reversed(Comparator<T> comparator) {
        return Collections.reverseOrder(comparator);
    }

    public static <T> Comparator<T> $default$thenComparing(Comparator<T> comparator, Comparator<? super T> other) {
        Objects.requireNonNull(other);
        return (Comparator<T> & Serializable) (a, b) -> {
            int result = comparator.compare(a, b);
            return result != 0 ? result : other.compare(a, b);
        };
    }

    public static <T, U extends Comparable<? super U>> Comparator<T> $default$thenComparing(
            Comparator<T> comparator, Function<? super T, ? extends U> keyExtractor) {
        Objects.requireNonNull(keyExtractor);
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor::apply));
    }

    public static <T, U> Comparator<T> $default$thenComparing(
            Comparator<T> comparator, Function<? super T, ? extends U> keyExtractor, Comparator<? super U> keyComparator) {
        Objects.requireNonNull(keyExtractor);
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor::apply, keyComparator));
    }

    public static <T> Comparator<T> $default$thenComparingDouble(Comparator<T> comparator, ToDoubleFunction<? super T> keyExtractor) {
        Objects.requireNonNull(keyExtractor);
        return $default$thenComparing(comparator, Comparator.comparingDouble(keyExtractor::applyAsDouble));
    }

    public static <T> Comparator<T> $default$thenComparingInt(Comparator<T> comparator, ToIntFunction<? super T> keyExtractor) {
        Objects.requireNonNull(keyExtractor);
        return $default$thenComparing(comparator, Comparator.comparingInt(keyExtractor::applyAsInt));
    }

    public static <T> Comparator<T> $default$thenComparingLong(Comparator<T> comparator, ToLongFunction<? super T> keyExtractor) {
        Objects.requireNonNull(keyExtractor);
        return $default$thenComparing(comparator, Comparator.comparingLong(keyExtractor::applyAsLong));
    }
}
