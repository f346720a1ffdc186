/*
 * Lets code written against java.util.stream.IntStream drive a j$ IntStream. Intermediate
 * operations forward to the delegate and feed the new j$ stream back through adaptIntStream, so a
 * chain of calls builds a matching chain of adapters over one j$ pipeline. Arguments cross the
 * other way through ToDesugar wrappers, the java-side adapters such as IntConsumerAdapter, or
 * method references. j$ results such as optionals, statistics, other stream kinds and spliterators
 * are converted back, and the nested OfIntSpliterator does the same for traversal.
 */
package unnamed;

import j$.util.IntSummaryStatisticsConversions;
import j$.util.OptionalConversions;

import java.util.Comparator;
import java.util.IntSummaryStatistics;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.PrimitiveIterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.BiConsumer;
import java.util.function.IntBinaryOperator;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;
import java.util.function.IntToDoubleFunction;
import java.util.function.IntToLongFunction;
import java.util.function.IntUnaryOperator;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * Presents a j$ IntStream as a java.util.stream.IntStream. Every call forwards to the delegate;
 * java.util arguments are converted to j$ form on the way in and j$ results are wrapped back.
 * IntStreamAdapter reads the delegate field when unwrapping.
 */
public final class JavaIntStreamAdapter implements IntStream {

  /**
   * The j$ stream every call forwards to. It is set once, so each adapter stays bound to one
   * pipeline stage.
   */
  final j$.util.stream.IntStream delegate;

  private JavaIntStreamAdapter(j$.util.stream.IntStream delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns null for null. An IntStreamAdapter already holds a java.util stream, so handing back
   * that field makes a round trip from java to j$ and back return the original object rather than
   * stacking two adapters.
   */
  public static IntStream adaptIntStream(j$.util.stream.IntStream j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof IntStreamAdapter)
          ? ((IntStreamAdapter) j).delegate
          : new JavaIntStreamAdapter(j);
    }
  }

  @Override
  public IntStream filter(IntPredicate predicate) {
    return adaptIntStream(delegate.filter(ToDesugarIntPredicate.wrap(predicate)));
  }

  @Override
  public IntStream map(IntUnaryOperator mapper) {
    // The bound method reference builds a fresh j$ operator around mapper on each call and never
    // unwraps it. A null mapper throws NullPointerException here, before the delegate is reached;
    // the same holds for mapToLong.
    return adaptIntStream(delegate.map(mapper::applyAsInt));
  }

  @Override
  public <U> Stream<U> mapToObj(IntFunction<? extends U> mapper) {
    // The mapper goes to j$ form through ToDesugarIntFunction, and the resulting j$ object stream
    // is returned via FromDesugarStream.wrap.
    return FromDesugarStream.wrap(delegate.mapToObj(ToDesugarIntFunction.wrap(mapper)));
  }

  @Override
  public LongStream mapToLong(IntToLongFunction mapper) {
    // The j$ LongStream result re-enters java.util form through FromDesugarLongStream, which is
    // JavaLongStreamAdapter.adaptLongStream.
    return FromDesugarLongStream.wrap(delegate.mapToLong(mapper::applyAsLong));
  }

  @Override
  public DoubleStream mapToDouble(IntToDoubleFunction mapper) {
    return FromDesugarDoubleStream.wrap(delegate.mapToDouble(ToDesugarIntToDoubleFunction.wrap(mapper)));
  }

  @Override
  public IntStream flatMap(IntFunction<? extends IntStream> mapper) {
    // Each element's inner java.util IntStream is converted to j$ form by
    // IntStreamAdapter.adaptJavaIntStream inside the lambda. So mapper runs only when the delegate
    // invokes the lambda for an element.
    return adaptIntStream(delegate.flatMap(value -> IntStreamAdapter.adaptJavaIntStream(mapper.apply(value))));
  }

  @Override
  public IntStream distinct() {
    return adaptIntStream(delegate.distinct());
  }

  @Override
  public IntStream sorted() {
    return adaptIntStream(delegate.sorted());
  }

  @Override
  public IntStream peek(IntConsumer action) {
    // peek, forEach and forEachOrdered all convert the action with
    // IntConsumerAdapter.adaptJavaIntConsumer before the delegate sees it.
    return adaptIntStream(delegate.peek(IntConsumerAdapter.adaptJavaIntConsumer(action)));
  }

  @Override
  public IntStream limit(long maxSize) {
    return adaptIntStream(delegate.limit(maxSize));
  }

  @Override
  public IntStream skip(long n) {
    return adaptIntStream(delegate.skip(n));
  }

  @Override
  public void forEach(IntConsumer action) {
    delegate.forEach(IntConsumerAdapter.adaptJavaIntConsumer(action));
  }

  @Override
  public void forEachOrdered(IntConsumer action) {
    delegate.forEachOrdered(IntConsumerAdapter.adaptJavaIntConsumer(action));
  }

  @Override
  public int[] toArray() {
    return delegate.toArray();
  }

  @Override
  public int reduce(int identity, IntBinaryOperator op) {
    return delegate.reduce(identity, IntBinaryOperatorAdapter.adaptJavaIntBinaryOperator(op));
  }

  @Override
  public OptionalInt reduce(IntBinaryOperator op) {
    // OptionalConversions.convert turns the j$ OptionalInt into java.util form; min, max, average,
    // findFirst and findAny use the same step.
    return OptionalConversions.convert(delegate.reduce(IntBinaryOperatorAdapter.adaptJavaIntBinaryOperator(op)));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <R> R collect(Supplier<R> supplier, ObjIntConsumer<R> accumulator, BiConsumer<R, R> combiner) {
    // The delegate's result is cast to R unchecked, so no type check happens at this point.
    // supplier and accumulator go through ToDesugar wrappers and the combiner through
    // BiConsumerAdapter.
    return (R) delegate.collect(
        ToDesugarSupplier.wrap(supplier),
        ToDesugarObjIntConsumer.wrap(accumulator),
        BiConsumerAdapter.adaptJavaBiConsumer(combiner));
  }

  @Override
  public int sum() {
    return delegate.sum();
  }

  @Override
  public OptionalInt min() {
    return OptionalConversions.convert(delegate.min());
  }

  @Override
  public OptionalInt max() {
    return OptionalConversions.convert(delegate.max());
  }

  @Override
  public long count() {
    return delegate.count();
  }

  @Override
  public OptionalDouble average() {
    return OptionalConversions.convert(delegate.average());
  }

  @Override
  public IntSummaryStatistics summaryStatistics() {
    return IntSummaryStatisticsConversions.convert(delegate.summaryStatistics());
  }

  @Override
  public boolean anyMatch(IntPredicate predicate) {
    return delegate.anyMatch(ToDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public boolean allMatch(IntPredicate predicate) {
    return delegate.allMatch(ToDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public boolean noneMatch(IntPredicate predicate) {
    return delegate.noneMatch(ToDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public OptionalInt findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public OptionalInt findAny() {
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public LongStream asLongStream() {
    // asLongStream, asDoubleStream and boxed each return through the FromDesugar wrapper for their
    // own stream kind.
    return FromDesugarLongStream.wrap(delegate.asLongStream());
  }

  @Override
  public DoubleStream asDoubleStream() {
    return FromDesugarDoubleStream.wrap(delegate.asDoubleStream());
  }

  @Override
  public Stream<Integer> boxed() {
    return FromDesugarStream.wrap(delegate.boxed());
  }

  @Override
  public IntStream sequential() {
    // sequential_2 and parallel_2 are the j$ names. Their results are re-adapted like any other
    // step, so the returned object may differ from this.
    return adaptIntStream(delegate.sequential_2());
  }

  @Override
  public IntStream parallel() {
    return adaptIntStream(delegate.parallel_2());
  }

  @Override
  public IntStream unordered() {
    // unordered and onClose go through FromDesugarBaseStream.wrap instead of adaptIntStream. The
    // cast needs that call to return an IntStream, or a ClassCastException is thrown.
    return (IntStream) FromDesugarBaseStream.wrap(delegate.unordered());
  }

  @Override
  public IntStream onClose(Runnable closeHandler) {
    return (IntStream) FromDesugarBaseStream.wrap(delegate.onClose(closeHandler));
  }

  @Override
  public PrimitiveIterator.OfInt iterator() {
    // Spliterators.iterator builds the iterator over spliterator(), so iteration runs through
    // OfIntSpliterator.
    return Spliterators.iterator(spliterator());
  }

  @Override
  public Spliterator.OfInt spliterator() {
    // spliterator_2 is the j$ name; OfIntSpliterator.adapt converts its result.
    return OfIntSpliterator.adapt(delegate.spliterator_2());
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public void close() {
    delegate.close();
  }

  /** Presents a j$ Spliterator.OfInt as a java.util one. */
  static final class OfIntSpliterator implements Spliterator.OfInt {

    final j$.util.Spliterator$OfInt delegate;

    private OfIntSpliterator(j$.util.Spliterator$OfInt delegate) {
      this.delegate = delegate;
    }

    /**
     * Null stays null, so trySplit can report no split. A ToDesugarSpliteratorOfInt gives back the
     * java.util spliterator it already holds.
     */
    static Spliterator.OfInt adapt(j$.util.Spliterator$OfInt j) {
      if (j == null) {
        return null;
      } else {
        return (j instanceof ToDesugarSpliteratorOfInt)
            ? ((ToDesugarSpliteratorOfInt) j).delegate
            : new OfIntSpliterator(j);
      }
    }

    @Override
    public boolean tryAdvance(IntConsumer action) {
      // tryAdvance and forEachRemaining convert the action through IntConsumerAdapter on every
      // call.
      return delegate.tryAdvance(IntConsumerAdapter.adaptJavaIntConsumer(action));
    }

    @Override
    public void forEachRemaining(IntConsumer action) {
      delegate.forEachRemaining(IntConsumerAdapter.adaptJavaIntConsumer(action));
    }

    @Override
    public Spliterator.OfInt trySplit() {
      // Re-adapting keeps each split half in java.util form.
      return adapt(delegate.trySplit());
    }

    @Override
    public long estimateSize() {
      return delegate.estimateSize();
    }

    @Override
    public long getExactSizeIfKnown() {
      return delegate.getExactSizeIfKnown();
    }

    @Override
    public int characteristics() {
      return delegate.characteristics();
    }

    @Override
    public boolean hasCharacteristics(int characteristics) {
      return delegate.hasCharacteristics(characteristics);
    }

    @Override
    public Comparator<? super Integer> getComparator() {
      return delegate.getComparator();
    }
  }
}
