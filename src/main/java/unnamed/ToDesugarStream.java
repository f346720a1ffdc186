/*
 * Presents a java.util.stream.Stream as a j$ Stream, the mirror of FromDesugarStream. Each j$
 * callback passed in is converted with the matching FromDesugar wrapper before the delegate runs
 * it, and each result is converted back: object streams through this class's wrap, primitive
 * streams through the ToDesugar Double, Int and Long stream adapters, optionals through
 * OptionalConversions.convert and spliterators through ToDesugarSpliterator. Comparator, Runnable,
 * Iterator, arrays, counts and booleans are the same types on both sides and pass through
 * untouched. All state lives in the delegate, so consumption and closing behave as the delegate's
 * do.
 */
package unnamed;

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
import j$.util.stream.BaseStream;
import j$.util.stream.Collector;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Wrapper implementing j$.util.stream.Stream by delegating to a
 * java.util.stream.Stream.
 */
public final class ToDesugarStream implements Stream {
  /**
   * The java.util stream behind every call; FromDesugarStream.wrap reads it to unwrap this class.
   */
  final java.util.stream.Stream delegate;

  private ToDesugarStream(java.util.stream.Stream delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.stream.Stream delegating to a given
   * java.util.stream.Stream instance.
   */
  public static Stream wrap(java.util.stream.Stream delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarStream) {
      // A null stream stays null. Example: for a j$ stream d, FromDesugarStream.wrap(d) yields a
      // FromDesugarStream around d, and handing that here returns d itself, so streams passed back
      // and forth never pile up layers.
      return ((FromDesugarStream) delegate).delegate;
    } else {
      return new ToDesugarStream(delegate);
    }
  }

  @Override
  public boolean allMatch(Predicate predicate) {
    return delegate.allMatch(FromDesugarPredicate.wrap(predicate));
  }

  @Override
  public boolean anyMatch(Predicate predicate) {
    return delegate.anyMatch(FromDesugarPredicate.wrap(predicate));
  }

  @Override
  public void close() {
    delegate.close();
  }

  @Override
  public Object collect(
      Supplier supplier, BiConsumer accumulator, BiConsumer combiner) {
    // The three callbacks are converted separately; the result container from the supplier is
    // returned without conversion.
    return delegate.collect(
        FromDesugarSupplier.wrap(supplier),
        FromDesugarBiConsumer.wrap(accumulator),
        FromDesugarBiConsumer.wrap(combiner));
  }

  @Override
  public Object collect(Collector collector) {
    // The collector is converted as a whole by FromDesugarCollector.
    return delegate.collect(FromDesugarCollector.wrap(collector));
  }

  @Override
  public long count() {
    return delegate.count();
  }

  @Override
  public Stream distinct() {
    // Each intermediate step gives a new java.util stream that must be wrapped again, or the
    // caller would lose the j$ type needed to keep chaining.
    return wrap(delegate.distinct());
  }

  @Override
  public Stream filter(Predicate predicate) {
    return wrap(delegate.filter(FromDesugarPredicate.wrap(predicate)));
  }

  @Override
  public Optional findAny() {
    // OptionalConversions.convert turns the java.util.Optional into the j$ Optional this interface
    // promises; findFirst, max, min and the one-argument reduce work the same way.
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public Optional findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public Stream flatMap(Function mapper) {
    return wrap(delegate.flatMap(
        FromDesugarFunction.wrap(mapper)));
  }

  @Override
  public DoubleStream flatMapToDouble(Function mapper) {
    // The primitive result calls for the matching ToDesugar primitive adapter instead of this
    // class's wrap.
    return ToDesugarDoubleStream.wrap(delegate.flatMapToDouble(
        FromDesugarFunction.wrap(mapper)));
  }

  @Override
  public IntStream flatMapToInt(Function mapper) {
    return ToDesugarIntStream.wrap(delegate.flatMapToInt(
        FromDesugarFunction.wrap(mapper)));
  }

  @Override
  public LongStream flatMapToLong(Function mapper) {
    return ToDesugarLongStream.wrap(delegate.flatMapToLong(
        FromDesugarFunction.wrap(mapper)));
  }

  @Override
  public void forEach(Consumer action) {
    delegate.forEach(FromDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachOrdered(Consumer action) {
    delegate.forEachOrdered(FromDesugarConsumer.wrap(action));
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public Iterator iterator() {
    // No conversion: java.util.Iterator is the declared return type on both sides.
    return delegate.iterator();
  }

  @Override
  public Stream limit(long maxSize) {
    return wrap(delegate.limit(maxSize));
  }

  @Override
  public Stream map(Function mapper) {
    return wrap(delegate.map(
        FromDesugarFunction.wrap(mapper)));
  }

  @Override
  public DoubleStream mapToDouble(ToDoubleFunction mapper) {
    return ToDesugarDoubleStream.wrap(delegate.mapToDouble(
        FromDesugarToDoubleFunction.wrap(mapper)));
  }

  @Override
  public IntStream mapToInt(ToIntFunction mapper) {
    return ToDesugarIntStream.wrap(delegate.mapToInt(
        FromDesugarToIntFunction.wrap(mapper)));
  }

  @Override
  public LongStream mapToLong(ToLongFunction mapper) {
    return ToDesugarLongStream.wrap(delegate.mapToLong(
        FromDesugarToLongFunction.wrap(mapper)));
  }

  @Override
  public Optional max(Comparator comparator) {
    // The comparator is a java.util.Comparator on both sides and is passed along as is.
    return OptionalConversions.convert(delegate.max(comparator));
  }

  @Override
  public Optional min(Comparator comparator) {
    return OptionalConversions.convert(delegate.min(comparator));
  }

  @Override
  public boolean noneMatch(Predicate predicate) {
    return delegate.noneMatch(FromDesugarPredicate.wrap(predicate));
  }

  @Override
  public BaseStream onClose(Runnable closeHandler) {
    // Methods typed as BaseStream convert their result with ToDesugarBaseStream.wrap; closeHandler
    // is a plain Runnable and needs no conversion.
    return ToDesugarBaseStream.wrap(delegate.onClose(closeHandler));
  }

  @Override
  public BaseStream parallel() {
    return ToDesugarBaseStream.wrap(delegate.parallel());
  }

  @Override
  public Stream peek(Consumer action) {
    return wrap(delegate.peek(FromDesugarConsumer.wrap(action)));
  }

  @Override
  public Optional reduce(BinaryOperator accumulator) {
    return OptionalConversions.convert(delegate.reduce(FromDesugarBinaryOperator.wrap(accumulator)));
  }

  @Override
  public Object reduce(Object identity, BiFunction accumulator, BinaryOperator combiner) {
    // identity is passed unchanged while accumulator and combiner are each converted by the
    // wrapper for their own interface.
    return delegate.reduce(
        identity,
        FromDesugarBiFunction.wrap(accumulator),
        FromDesugarBinaryOperator.wrap(combiner));
  }

  @Override
  public Object reduce(Object identity, BinaryOperator accumulator) {
    return delegate.reduce(identity, FromDesugarBinaryOperator.wrap(accumulator));
  }

  @Override
  public BaseStream sequential() {
    return ToDesugarBaseStream.wrap(delegate.sequential());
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
    return ToDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public Object[] toArray() {
    return delegate.toArray();
  }

  @Override
  public Object[] toArray(IntFunction generator) {
    // generator is converted so the java.util stream can allocate the array with it; the array
    // returns as is.
    return delegate.toArray(FromDesugarIntFunction.wrap(generator));
  }

  @Override
  public BaseStream unordered() {
    return ToDesugarBaseStream.wrap(delegate.unordered());
  }
}
