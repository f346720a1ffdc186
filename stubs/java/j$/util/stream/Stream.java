// Stand-in for the desugared-library type j$.util.stream.Stream (D8 prefix): hands on to java.util.stream.Stream.
package j$.util.stream;

import j$.util.function.Predicate;

public final class Stream<T> {

    private final java.util.stream.Stream<T> stream;

    private Stream(java.util.stream.Stream<T> stream) {
        this.stream = stream;
    }

    @SafeVarargs
    public static <T> Stream<T> of(T... values) {
        return new Stream<>(java.util.stream.Stream.of(values));
    }

    public boolean allMatch(Predicate<? super T> predicate) {
        return stream.allMatch(predicate::test);
    }
}
