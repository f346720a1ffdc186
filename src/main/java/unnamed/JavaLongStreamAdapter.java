/*
 * Lets code written against java.util.stream.LongStream drive a j$ LongStream. Intermediate
 * operations forward to the delegate and feed the new j$ stream back through adaptLongStream, so
 * each call adds one adapter over one j$ pipeline stage. Most java.util arguments cross as bound
 * method references, which build a new j$ lambda per call and never unwrap; map, collect and
 * flatMap use named adapters instead. j$ results such as optionals, statistics and other stream
 * kinds are converted back, and the nested OfLongSpliterator does the same for traversal.
 */
package unnamed;

import j$.util.LongSummaryStatisticsConversions;
import j$.util.OptionalConversions;

import java.util.Comparator;
import java.util.LongSummaryStatistics;
import java.util.OptionalDouble;
import java.util.OptionalLong;
import java.util.PrimitiveIterator;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.BiConsumer;
import java.util.function.LongBinaryOperator;
import java.util.function.LongConsumer;
import java.util.function.LongFunction;
import java.util.function.LongPredicate;
import java.util.function.LongToDoubleFunction;
import java.util.function.LongToIntFunction;
import java.util.function.LongUnaryOperator;
import java.util.function.ObjLongConsumer;
import java.util.function.Supplier;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * Presents a j$ LongStream as a java.util.stream.LongStream. Every call forwards to the delegate;
 * java.util arguments are converted to j$ form on the way in and j$ results are wrapped back.
 * LongStreamAdapter reads the delegate field when unwrapping.
 */
public final class JavaLongStreamAdapter implements LongStream {

  /**
   * The j$ stream all calls forward to. It is assigned once, in the constructor.
   */
  final j$.util.stream.LongStream delegate;

  private JavaLongStreamAdapter(j$.util.stream.LongStream delegate) {
    this.delegate = delegate;
  }

  /**
   * Null gives null. A LongStreamAdapter already holds the java.util stream it came from, so
   * returning that field makes a round trip from java to j$ and back yield the original object.
   */
  public static LongStream adaptLongStream(j$.util.stream.LongStream j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof LongStreamAdapter)
          ? ((LongStreamAdapter) j).delegate
          : new JavaLongStreamAdapter(j);
    }
  }

  @Override
  public LongStream filter(LongPredicate predicate) {
    // The bound method reference evaluates predicate at once, so a null predicate throws
    // NullPointerException here. The same holds for every method-reference argument in this class.
    return adaptLongStream(delegate.filter(predicate::test));
  }

  @Override
  public LongStream map(LongUnaryOperator mapper) {
    // map is the only mapping call that goes through LongUnaryOperatorAdapter rather than a method
    // reference.
    return adaptLongStream(delegate.map(LongUnaryOperatorAdapter.adaptJavaLongUnaryOperator(mapper)));
  }

  @Override
  public <U> Stream<U> mapToObj(LongFunction<? extends U> mapper) {
    // The j$ object stream comes back through FromDesugarStream.wrap. mapToInt and mapToDouble
    // likewise return through FromDesugarIntStream and FromDesugarDoubleStream.
    return FromDesugarStream.wrap(delegate.mapToObj(mapper::apply));
  }

  @Override
  public IntStream mapToInt(LongToIntFunction mapper) {
    return FromDesugarIntStream.wrap(delegate.mapToInt(mapper::applyAsInt));
  }

  @Override
  public DoubleStream mapToDouble(LongToDoubleFunction mapper) {
    return FromDesugarDoubleStream.wrap(delegate.mapToDouble(mapper::applyAsDouble));
  }

  @Override
  public LongStream flatMap(LongFunction<? extends LongStream> mapper) {
    // Each inner java.util LongStream is converted by LongStreamAdapter.adaptJavaLongStream inside
    // the lambda. So mapper runs only when the delegate invokes the lambda for an element.
    return adaptLongStream(delegate.flatMap(value -> LongStreamAdapter.adaptJavaLongStream(mapper.apply(value))));
  }

  @Override
  public LongStream distinct() {
    return adaptLongStream(delegate.distinct());
  }

  @Override
  public LongStream sorted() {
    return adaptLongStream(delegate.sorted());
  }

  @Override
  public LongStream peek(LongConsumer action) {
    return adaptLongStream(delegate.peek(action::accept));
  }

  @Override
  public LongStream limit(long maxSize) {
    // maxSize, and n in skip, pass through unchanged; any range check is the delegate's.
    return adaptLongStream(delegate.limit(maxSize));
  }

  @Override
  public LongStream skip(long n) {
    return adaptLongStream(delegate.skip(n));
  }

  @Override
  public void forEach(LongConsumer action) {
    delegate.forEach(action::accept);
  }

  @Override
  public void forEachOrdered(LongConsumer action) {
    delegate.forEachOrdered(action::accept);
  }

  @Override
  public long[] toArray() {
    return delegate.toArray();
  }

  @Override
  public long reduce(long identity, LongBinaryOperator op) {
    // Only the operator needs adapting, because identity and result are plain longs.
    return delegate.reduce(identity, op::applyAsLong);
  }

  @Override
  public OptionalLong reduce(LongBinaryOperator op) {
    // OptionalConversions.convert turns the j$ OptionalLong into java.util form, as it does for
    // min, max, average, findFirst and findAny.
    return OptionalConversions.convert(delegate.reduce(op::applyAsLong));
  }

  @Override
  @SuppressWarnings("unchecked")
  public <R> R collect(Supplier<R> supplier, ObjLongConsumer<R> accumulator, BiConsumer<R, R> combiner) {
    // The result is cast to R unchecked, so no type check happens here. supplier and accumulator
    // use ToDesugar wrappers, and the combiner uses BiConsumerAdapter.
    return (R) delegate.collect(
        ToDesugarSupplier.wrap(supplier),
        ToDesugarObjLongConsumer.wrap(accumulator),
        BiConsumerAdapter.adaptJavaBiConsumer(combiner));
  }

  @Override
  public long sum() {
    return delegate.sum();
  }

  @Override
  public OptionalLong min() {
    return OptionalConversions.convert(delegate.min());
  }

  @Override
  public OptionalLong max() {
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
  public LongSummaryStatistics summaryStatistics() {
    return LongSummaryStatisticsConversions.convert(delegate.summaryStatistics());
  }

  @Override
  public boolean anyMatch(LongPredicate predicate) {
    return delegate.anyMatch(predicate::test);
  }

  @Override
  public boolean allMatch(LongPredicate predicate) {
    return delegate.allMatch(predicate::test);
  }

  @Override
  public boolean noneMatch(LongPredicate predicate) {
    return delegate.noneMatch(predicate::test);
  }

  @Override
  public OptionalLong findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public OptionalLong findAny() {
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public DoubleStream asDoubleStream() {
    return FromDesugarDoubleStream.wrap(delegate.asDoubleStream());
  }

  @Override
  public Stream<Long> boxed() {
    return FromDesugarStream.wrap(delegate.boxed());
  }

  @Override
  public LongStream sequential() {
    // sequential_2 and parallel_2 are the j$ names. Their results are re-adapted, so the returned
    // object may not be this.
    return adaptLongStream(delegate.sequential_2());
  }

  @Override
  public LongStream parallel() {
    return adaptLongStream(delegate.parallel_2());
  }

  @Override
  public LongStream unordered() {
    // unordered and onClose go through FromDesugarBaseStream.wrap. The cast needs that call to
    // return a LongStream, or a ClassCastException is thrown.
    return (LongStream) FromDesugarBaseStream.wrap(delegate.unordered());
  }

  @Override
  public LongStream onClose(Runnable closeHandler) {
    return (LongStream) FromDesugarBaseStream.wrap(delegate.onClose(closeHandler));
  }

  @Override
  public PrimitiveIterator.OfLong iterator() {
    // Spliterators.iterator builds the iterator over spliterator(), so iteration runs through
    // OfLongSpliterator.
    return Spliterators.iterator(spliterator());
  }

  @Override
  public Spliterator.OfLong spliterator() {
    // spliterator_2 is the j$ name; OfLongSpliterator.adapt converts its result.
    return OfLongSpliterator.adapt(delegate.spliterator_2());
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public void close() {
    delegate.close();
  }

  /** Presents a j$ Spliterator.OfLong as a java.util one. */
  static final class OfLongSpliterator implements Spliterator.OfLong {

    /**
     * The j$ spliterator that all traversal and queries forward to.
     */
    final j$.util.Spliterator$OfLong delegate;

    private OfLongSpliterator(j$.util.Spliterator$OfLong delegate) {
      this.delegate = delegate;
    }

    /**
     * Null stays null, so trySplit can report no split. A ToDesugarSpliteratorOfLong yields the
     * java.util spliterator it already holds.
     */
    static Spliterator.OfLong adapt(j$.util.Spliterator$OfLong j) {
      if (j == null) {
        return null;
      } else {
        return (j instanceof ToDesugarSpliteratorOfLong)
            ? ((ToDesugarSpliteratorOfLong) j).delegate
            : new OfLongSpliterator(j);
      }
    }

    @Override
    public boolean tryAdvance(LongConsumer action) {
      // The cast gives the method reference its target type, choosing the delegate's j$
      // LongConsumer overload. forEachRemaining does the same.
      return delegate.tryAdvance((j$.util.function.LongConsumer) action::accept);
    }

    @Override
    public void forEachRemaining(LongConsumer action) {
      delegate.forEachRemaining((j$.util.function.LongConsumer) action::accept);
    }

    @Override
    public Spliterator.OfLong trySplit() {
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
    public Comparator<? super Long> getComparator() {
      return delegate.getComparator();
    }
  }
}
