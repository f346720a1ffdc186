// Stand-in for the desugared-library type j$.util.stream.Stream (D8 prefix): the java.util.stream.Stream members with j$ types; Stream.of hands on to java.util.stream.Stream.
package j$.util.stream;

import j$.util.Optional;
import j$.util.OptionalConversions;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.IntFunction;
import j$.util.function.Predicate;
import j$.util.function.Supplier;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

public interface Stream<T> extends BaseStream<T, Stream<T>> {

    /**
     * Of the library's static factories, only of(T...) is present; empty, of(T), iterate,
     * generate, concat and builder are absent here.
     */
    @SafeVarargs
    static <T> Stream<T> of(T... values) {
        return new JavaBackedStream<>(java.util.stream.Stream.of(values));
    }

    Stream<T> filter(Predicate<? super T> predicate);

    <R> Stream<R> map(Function<? super T, ? extends R> mapper);

    IntStream mapToInt(ToIntFunction<? super T> mapper);

    LongStream mapToLong(ToLongFunction<? super T> mapper);

    DoubleStream mapToDouble(ToDoubleFunction<? super T> mapper);

    <R> Stream<R> flatMap(Function<? super T, ? extends Stream<? extends R>> mapper);

    IntStream flatMapToInt(Function<? super T, ? extends IntStream> mapper);

    LongStream flatMapToLong(Function<? super T, ? extends LongStream> mapper);

    DoubleStream flatMapToDouble(Function<? super T, ? extends DoubleStream> mapper);

    Stream<T> distinct();

    Stream<T> sorted();

    Stream<T> sorted(Comparator<? super T> comparator);

    Stream<T> peek(Consumer<? super T> action);

    Stream<T> limit(long maxSize);

    Stream<T> skip(long n);

    void forEach(Consumer<? super T> action);

    void forEachOrdered(Consumer<? super T> action);

    Object[] toArray();

    <A> A[] toArray(IntFunction<A[]> generator);

    T reduce(T identity, BinaryOperator<T> accumulator);

    Optional<T> reduce(BinaryOperator<T> accumulator);

    <U> U reduce(U identity, BiFunction<U, ? super T, U> accumulator, BinaryOperator<U> combiner);

    <R> R collect(Supplier<R> supplier, BiConsumer<R, ? super T> accumulator, BiConsumer<R, R> combiner);

    <R, A> R collect(Collector<? super T, A, R> collector);

    Optional<T> min(Comparator<? super T> comparator);

    Optional<T> max(Comparator<? super T> comparator);

    long count();

    boolean anyMatch(Predicate<? super T> predicate);

    boolean allMatch(Predicate<? super T> predicate);

    boolean noneMatch(Predicate<? super T> predicate);

    Optional<T> findFirst();

    Optional<T> findAny();
}

/**
 * The Stream that Stream.of returns: each member hands on to a java.util.stream.Stream. The members
 * whose results would need a j$ primitive stream or spliterator implementation are not provided.
 */
final class JavaBackedStream<T> implements Stream<T> {

    private final java.util.stream.Stream<T> stream;

    JavaBackedStream(java.util.stream.Stream<T> stream) {
        this.stream = stream;
    }

    private static <R> java.util.stream.Stream<R> toJava(Stream<R> stream) {
        if (stream == null) {
            return null;
        }
        if (stream instanceof JavaBackedStream) {
            return ((JavaBackedStream<R>) stream).stream;
        }
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(stream.iterator(), 0), stream.isParallel())
                .onClose(stream::close);
    }

    private static UnsupportedOperationException notProvided(String member) {
        return new UnsupportedOperationException("j$.util.stream.Stream." + member + " is not provided by this stand-in");
    }

    @Override
    public Iterator<T> iterator() {
        return stream.iterator();
    }

    /**
     * Always throws UnsupportedOperationException, where the library's Stream returns a
     * Spliterator over the remaining elements.
     */
    @Override
    public Spliterator<T> spliterator() {
        throw notProvided("spliterator");
    }

    @Override
    public boolean isParallel() {
        return stream.isParallel();
    }

    @Override
    public Stream<T> sequential() {
        return new JavaBackedStream<>(stream.sequential());
    }

    @Override
    public Stream<T> parallel() {
        return new JavaBackedStream<>(stream.parallel());
    }

    @Override
    public Stream<T> unordered() {
        return new JavaBackedStream<>(stream.unordered());
    }

    @Override
    public Stream<T> onClose(Runnable closeHandler) {
        return new JavaBackedStream<>(stream.onClose(closeHandler));
    }

    @Override
    public void close() {
        stream.close();
    }

    @Override
    public Stream<T> filter(Predicate<? super T> predicate) {
        return new JavaBackedStream<>(stream.filter(predicate::test));
    }

    @Override
    public <R> Stream<R> map(Function<? super T, ? extends R> mapper) {
        return new JavaBackedStream<>(stream.map(mapper::apply));
    }

    /**
     * Always throws UnsupportedOperationException, where the library returns an IntStream of the
     * mapped values; mapToLong and mapToDouble below throw the same way.
     */
    @Override
    public IntStream mapToInt(ToIntFunction<? super T> mapper) {
        throw notProvided("mapToInt");
    }

    @Override
    public LongStream mapToLong(ToLongFunction<? super T> mapper) {
        throw notProvided("mapToLong");
    }

    @Override
    public DoubleStream mapToDouble(ToDoubleFunction<? super T> mapper) {
        throw notProvided("mapToDouble");
    }

    @Override
    public <R> Stream<R> flatMap(Function<? super T, ? extends Stream<? extends R>> mapper) {
        return new JavaBackedStream<>(stream.flatMap(t -> JavaBackedStream.<R>toJava((Stream<R>) mapper.apply(t))));
    }

    /**
     * flatMapToInt, flatMapToLong and flatMapToDouble always throw UnsupportedOperationException,
     * where the library returns the flattened primitive stream.
     */
    @Override
    public IntStream flatMapToInt(Function<? super T, ? extends IntStream> mapper) {
        throw notProvided("flatMapToInt");
    }

    @Override
    public LongStream flatMapToLong(Function<? super T, ? extends LongStream> mapper) {
        throw notProvided("flatMapToLong");
    }

    @Override
    public DoubleStream flatMapToDouble(Function<? super T, ? extends DoubleStream> mapper) {
        throw notProvided("flatMapToDouble");
    }

    @Override
    public Stream<T> distinct() {
        return new JavaBackedStream<>(stream.distinct());
    }

    @Override
    public Stream<T> sorted() {
        return new JavaBackedStream<>(stream.sorted());
    }

    @Override
    public Stream<T> sorted(Comparator<? super T> comparator) {
        return new JavaBackedStream<>(stream.sorted(comparator));
    }

    @Override
    public Stream<T> peek(Consumer<? super T> action) {
        return new JavaBackedStream<>(stream.peek(action::accept));
    }

    @Override
    public Stream<T> limit(long maxSize) {
        return new JavaBackedStream<>(stream.limit(maxSize));
    }

    @Override
    public Stream<T> skip(long n) {
        return new JavaBackedStream<>(stream.skip(n));
    }

    @Override
    public void forEach(Consumer<? super T> action) {
        stream.forEach(action::accept);
    }

    @Override
    public void forEachOrdered(Consumer<? super T> action) {
        stream.forEachOrdered(action::accept);
    }

    @Override
    public Object[] toArray() {
        return stream.toArray();
    }

    @Override
    public <A> A[] toArray(IntFunction<A[]> generator) {
        return stream.toArray(generator::apply);
    }

    @Override
    public T reduce(T identity, BinaryOperator<T> accumulator) {
        return stream.reduce(identity, accumulator::apply);
    }

    @Override
    public Optional<T> reduce(BinaryOperator<T> accumulator) {
        return OptionalConversions.convert(stream.reduce(accumulator::apply));
    }

    @Override
    public <U> U reduce(U identity, BiFunction<U, ? super T, U> accumulator, BinaryOperator<U> combiner) {
        return stream.reduce(identity, accumulator::apply, combiner::apply);
    }

    @Override
    public <R> R collect(Supplier<R> supplier, BiConsumer<R, ? super T> accumulator, BiConsumer<R, R> combiner) {
        return stream.collect(supplier::get, accumulator::accept, combiner::accept);
    }

    @Override
    public <R, A> R collect(Collector<? super T, A, R> collector) {
        BiConsumer<A, ? super T> accumulator = collector.accumulator();
        return stream.collect(java.util.stream.Collector.<T, A, R>of(
                collector.supplier()::get,
                (container, t) -> ((BiConsumer<A, T>) accumulator).accept(container, t),
                collector.combiner()::apply,
                collector.finisher()::apply,
                collector.characteristics().toArray(new java.util.stream.Collector.Characteristics[0])));
    }

    @Override
    public Optional<T> min(Comparator<? super T> comparator) {
        return OptionalConversions.convert(stream.min(comparator));
    }

    @Override
    public Optional<T> max(Comparator<? super T> comparator) {
        return OptionalConversions.convert(stream.max(comparator));
    }

    @Override
    public long count() {
        return stream.count();
    }

    @Override
    public boolean anyMatch(Predicate<? super T> predicate) {
        return stream.anyMatch(predicate::test);
    }

    @Override
    public boolean allMatch(Predicate<? super T> predicate) {
        return stream.allMatch(predicate::test);
    }

    @Override
    public boolean noneMatch(Predicate<? super T> predicate) {
        return stream.noneMatch(predicate::test);
    }

    @Override
    public Optional<T> findFirst() {
        return OptionalConversions.convert(stream.findFirst());
    }

    @Override
    public Optional<T> findAny() {
        return OptionalConversions.convert(stream.findAny());
    }
}
