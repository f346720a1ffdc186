// Stand-in for the desugared-library type j$.util.stream.Collector (D8 prefix): its functions as j$ types; the characteristics are java.util.stream's.
package j$.util.stream;

import j$.util.function.BiConsumer;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;
import j$.util.function.Supplier;

import java.util.Set;

public interface Collector<T, A, R> {

    Supplier<A> supplier();

    BiConsumer<A, T> accumulator();

    BinaryOperator<A> combiner();

    Function<A, R> finisher();

    Set<java.util.stream.Collector.Characteristics> characteristics();
}
