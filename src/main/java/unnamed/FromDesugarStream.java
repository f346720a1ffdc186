/*
 * Presents a j$ Stream as a java.util.stream.Stream by converting at every call boundary. Incoming
 * callbacks are turned into their j$ forms with the matching ToDesugar wrappers, the delegate does
 * the work, and results go back out converted: object streams through this class's wrap, primitive
 * streams through the FromDesugar Double, Int and Long stream adapters, optionals through
 * OptionalConversions.convert. Values whose type is shared by both sides, such as Comparator,
 * Runnable, Iterator, arrays, counts and booleans, pass straight through. The only state is the
 * delegate, so consumption and closing are the delegate's.
 */
package unnamed;

import j$.util.OptionalConversions;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.BaseStream;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * Wrapper implementing java.util.stream.Stream by delegating to a
 * j$.util.stream.Stream.
 */
public final class FromDesugarStream implements Stream {
  /**
   * The j$ stream behind every call; ToDesugarStream.wrap reads it to unwrap this class.
   */
  final j$.util.stream.Stream delegate;

  private FromDesugarStream(j$.util.stream.Stream delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.stream.Stream delegating to a given
   * j$.util.stream.Stream instance.
   */
  public static Stream wrap(j$.util.stream.Stream delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarStream) {
      // A null stream stays null. Example: for a java.util stream s, ToDesugarStream.wrap(s)
      // yields a ToDesugarStream around s, and handing that here returns s itself, so repeated
      // crossings never nest wrappers.
      return ((ToDesugarStream) delegate).delegate;
    } else {
      return new FromDesugarStream(delegate);
    }
  }

  @Override
  public boolean allMatch(Predicate predicate) {
    return delegate.allMatch(ToDesugarPredicate.wrap(predicate));
  }

  @Override
  public boolean anyMatch(Predicate predicate) {
    return delegate.anyMatch(ToDesugarPredicate.wrap(predicate));
  }

  @Override
  public void close() {
    delegate.close();
  }

  @Override
  public Object collect(
      Supplier supplier, BiConsumer accumulator, BiConsumer combiner) {
    // Each callback is converted on its own; whatever container the supplier produced is returned
    // unconverted.
    return delegate.collect(
        ToDesugarSupplier.wrap(supplier),
        ToDesugarBiConsumer.wrap(accumulator),
        ToDesugarBiConsumer.wrap(combiner));
  }

  @Override
  public Object collect(Collector collector) {
    // The collector crosses as one converted object rather than part by part.
    return delegate.collect(ToDesugarCollector.wrap(collector));
  }

  @Override
  public long count() {
    return delegate.count();
  }

  @Override
  public Stream distinct() {
    // Intermediate steps return a fresh j$ stream, which must be wrapped again so callers keep a
    // java.util stream they can chain on.
    return wrap(delegate.distinct());
  }

  @Override
  public Stream filter(Predicate predicate) {
    return wrap(delegate.filter(ToDesugarPredicate.wrap(predicate)));
  }

  @Override
  public Optional findAny() {
    // The delegate's j$ Optional is turned into the java.util.Optional this interface returns;
    // findFirst, max, min and the one-argument reduce do the same.
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public Optional findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public Stream flatMap(Function mapper) {
    return wrap(delegate.flatMap(
        ToDesugarFunction.wrap(mapper)));
  }

  @Override
  public DoubleStream flatMapToDouble(Function mapper) {
    // A primitive result stream needs the matching primitive adapter, not this class's wrap; the
    // mapper is still converted as an ordinary Function.
    return FromDesugarDoubleStream.wrap(delegate.flatMapToDouble(
        ToDesugarFunction.wrap(mapper)));
  }

  @Override
  public IntStream flatMapToInt(Function mapper) {
    return FromDesugarIntStream.wrap(delegate.flatMapToInt(
        ToDesugarFunction.wrap(mapper)));
  }

  @Override
  public LongStream flatMapToLong(Function mapper) {
    return FromDesugarLongStream.wrap(delegate.flatMapToLong(
        ToDesugarFunction.wrap(mapper)));
  }

  @Override
  public void forEach(Consumer action) {
    delegate.forEach(ToDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachOrdered(Consumer action) {
    delegate.forEachOrdered(ToDesugarConsumer.wrap(action));
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public Iterator iterator() {
    // Returned unconverted: the delegate's iterator already satisfies java.util.Iterator.
    return delegate.iterator();
  }

  @Override
  public Stream limit(long maxSize) {
    return wrap(delegate.limit(maxSize));
  }

  @Override
  public Stream map(Function mapper) {
    return wrap(delegate.map(
        ToDesugarFunction.wrap(mapper)));
  }

  @Override
  public DoubleStream mapToDouble(ToDoubleFunction mapper) {
    return FromDesugarDoubleStream.wrap(delegate.mapToDouble(
        ToDesugarToDoubleFunction.wrap(mapper)));
  }

  @Override
  public IntStream mapToInt(ToIntFunction mapper) {
    return FromDesugarIntStream.wrap(delegate.mapToInt(
        ToDesugarToIntFunction.wrap(mapper)));
  }

  @Override
  public LongStream mapToLong(ToLongFunction mapper) {
    return FromDesugarLongStream.wrap(delegate.mapToLong(
        ToDesugarToLongFunction.wrap(mapper)));
  }

  @Override
  public Optional max(Comparator comparator) {
    // The comparator reaches the delegate unconverted, since it accepts java.util.Comparator.
    return OptionalConversions.convert(delegate.max(comparator));
  }

  @Override
  public Optional min(Comparator comparator) {
    return OptionalConversions.convert(delegate.min(comparator));
  }

  @Override
  public boolean noneMatch(Predicate predicate) {
    return delegate.noneMatch(ToDesugarPredicate.wrap(predicate));
  }

  @Override
  public BaseStream onClose(Runnable closeHandler) {
    // onClose, parallel, sequential and unordered are typed as BaseStream, so their results go
    // through FromDesugarBaseStream.wrap.
    return FromDesugarBaseStream.wrap(delegate.onClose(closeHandler));
  }

  @Override
  public BaseStream parallel() {
    return FromDesugarBaseStream.wrap(delegate.parallel());
  }

  @Override
  public Stream peek(Consumer action) {
    return wrap(delegate.peek(ToDesugarConsumer.wrap(action)));
  }

  @Override
  public Object reduce(Object identity, BiFunction accumulator, BinaryOperator combiner) {
    // identity passes through as is; only the accumulator and combiner are converted, each by the
    // wrapper for its own interface.
    return delegate.reduce(
        identity,
        ToDesugarBiFunction.wrap(accumulator),
        ToDesugarBinaryOperator.wrap(combiner));
  }

  @Override
  public Object reduce(Object identity, BinaryOperator accumulator) {
    return delegate.reduce(identity, ToDesugarBinaryOperator.wrap(accumulator));
  }

  @Override
  public Optional reduce(BinaryOperator accumulator) {
    return OptionalConversions.convert(delegate.reduce(ToDesugarBinaryOperator.wrap(accumulator)));
  }

  @Override
  public BaseStream sequential() {
    return FromDesugarBaseStream.wrap(delegate.sequential());
  }

  @Override
  public Stream skip(long n) {
    return wrap(delegate.skip(n));
  }

  @Override
  public Stream sorted() {
    return wrap(delegate.sorted());
  }

  @Override
  public Stream sorted(Comparator comparator) {
    return wrap(delegate.sorted(comparator));
  }

  @Override
  public Spliterator spliterator() {
    return FromDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @Override
  public Object[] toArray(IntFunction generator) {
    // Only generator is converted; the delegate calls it to allocate the array, which comes back
    // without conversion.
    return delegate.toArray(ToDesugarIntFunction.wrap(generator));
  }

  @Override
  public BaseStream unordered() {
    return FromDesugarBaseStream.wrap(delegate.unordered());
  }
}
