/*
 * Exposes a java.util.stream.LongStream through the j$ LongStream interface. Function arguments
 * are converted to java types, the operation runs on the delegate, and results are converted back.
 * Intermediate steps return fresh adapters, and optionals and statistics pass through the
 * conversion helpers. map goes through JavaLongUnaryOperatorAdapter, so an operator that began as
 * a java operator is handed back unwrapped. The delegate is single-use, so after one operation on
 * an adapter a further call on the same adapter throws IllegalStateException.
 */
package unnamed;

import j$.util.LongSummaryStatistics;
import j$.util.LongSummaryStatisticsConversions;
import j$.util.OptionalConversions;
import j$.util.OptionalDouble;
import j$.util.OptionalLong;
import j$.util.PrimitiveIterator$OfLong;
import j$.util.Spliterator;
import j$.util.Spliterator$OfLong;
import j$.util.function.BiConsumer;
import j$.util.function.LongBinaryOperator;
import j$.util.function.LongConsumer;
import j$.util.function.LongFunction;
import j$.util.function.LongPredicate;
import j$.util.function.LongToDoubleFunction;
import j$.util.function.LongToIntFunction;
import j$.util.function.LongUnaryOperator;
import j$.util.function.ObjLongConsumer;
import j$.util.function.Supplier;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

import java.util.Iterator;

public final class LongStreamAdapter implements LongStream {

  /**
   * Every method forwards to this stream, so the adapter shares its pipeline state.
   */
  final java.util.stream.LongStream delegate;

  private LongStreamAdapter(java.util.stream.LongStream delegate) {
    this.delegate = delegate;
  }

  /**
   * A null input gives null. A JavaLongStreamAdapter input gives its j$ stream, and anything else
   * is wrapped. Intermediate steps below return through here.
   */
  public static LongStream adaptJavaLongStream(java.util.stream.LongStream j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaLongStreamAdapter)
          ? ((JavaLongStreamAdapter) j).delegate
          : new LongStreamAdapter(j);
    }
  }

  @Override
  public boolean allMatch(LongPredicate longPredicate) {
    // On an empty stream allMatch is true and anyMatch is false, and neither calls the predicate.
    return delegate.allMatch(FromDesugarLongPredicate.wrap(longPredicate));
  }

  @Override
  public boolean anyMatch(LongPredicate longPredicate) {
    return delegate.anyMatch(FromDesugarLongPredicate.wrap(longPredicate));
  }

  @Override
  public DoubleStream asDoubleStream() {
    // Each long converts to a double, so values above 2^53 may lose precision.
    return ToDesugarDoubleStream.wrap(delegate.asDoubleStream());
  }

  @Override
  public OptionalDouble average() {
    // For 1L and 4L the average is 2.5. An empty stream gives an empty OptionalDouble.
    return OptionalConversions.convert(delegate.average());
  }

  @Override
  public Stream boxed() {
    return ToDesugarStream.wrap(delegate.boxed());
  }

  @Override
  public void close() {
    // Runs the handlers that onClose registered on the delegate's pipeline.
    delegate.close();
  }

  @Override
  public Object collect(Supplier supplier, ObjLongConsumer objLongConsumer, BiConsumer biConsumer) {
    // The BiConsumer merges partial containers only in parallel runs. Sequential runs use a single
    // container from the supplier.
    return delegate.collect(
        FromDesugarSupplier.wrap(supplier),
        FromDesugarObjLongConsumer.wrap(objLongConsumer),
        JavaBiConsumerAdapter.adaptBiConsumer(biConsumer));
  }

  @Override
  public long count() {
    return delegate.count();
  }

  @Override
  public LongStream distinct() {
    // Lazy like every intermediate step. Duplicates are dropped, so 3, 3, 1 gives 3, 1.
    return LongStreamAdapter.adaptJavaLongStream(delegate.distinct());
  }

  @Override
  public LongStream filter(LongPredicate longPredicate) {
    return LongStreamAdapter.adaptJavaLongStream(delegate.filter(FromDesugarLongPredicate.wrap(longPredicate)));
  }

  @Override
  public OptionalLong findAny() {
    // Both give an empty OptionalLong on an empty stream. findFirst keeps encounter order, and
    // findAny need not.
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public OptionalLong findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public LongStream flatMap(LongFunction longFunction) {
    // The streams produced for each element are concatenated in element order.
    return LongStreamAdapter.adaptJavaLongStream(delegate.flatMap(FromDesugarLongFunction.wrap(longFunction)));
  }

  @Override
  public void forEach(LongConsumer longConsumer) {
    // Consumers here go through FromDesugarLongConsumer rather than an adapter factory.
    // forEachOrdered keeps encounter order even when the stream runs in parallel.
    delegate.forEach(FromDesugarLongConsumer.wrap(longConsumer));
  }

  @Override
  public void forEachOrdered(LongConsumer longConsumer) {
    delegate.forEachOrdered(FromDesugarLongConsumer.wrap(longConsumer));
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public PrimitiveIterator$OfLong iterator_2() {
    // iterator_2 returns the typed j$ PrimitiveIterator, and iterator returns the java iterator
    // unchanged. Either one consumes the stream.
    return ToDesugarPrimitiveIteratorOfLong.wrap(delegate.iterator());
  }

  @Override
  public Iterator iterator() {
    return delegate.iterator();
  }

  @Override
  public LongStream limit(long n) {
    // A negative n throws IllegalArgumentException, and limit(2) on 5, 6, 7 gives 5, 6.
    return LongStreamAdapter.adaptJavaLongStream(delegate.limit(n));
  }

  @Override
  public LongStream map(LongUnaryOperator longUnaryOperator) {
    return LongStreamAdapter.adaptJavaLongStream(delegate.map(JavaLongUnaryOperatorAdapter.adaptLongUnaryOperator(longUnaryOperator)));
  }

  @Override
  public DoubleStream mapToDouble(LongToDoubleFunction longToDoubleFunction) {
    return ToDesugarDoubleStream.wrap(delegate.mapToDouble(FromDesugarLongToDoubleFunction.wrap(longToDoubleFunction)));
  }

  @Override
  public IntStream mapToInt(LongToIntFunction longToIntFunction) {
    // The function narrows each long to an int, and the java IntStream is wrapped by
    // IntStreamAdapter.
    return IntStreamAdapter.adaptJavaIntStream(delegate.mapToInt(FromDesugarLongToIntFunction.wrap(longToIntFunction)));
  }

  @Override
  public Stream mapToObj(LongFunction longFunction) {
    return ToDesugarStream.wrap(delegate.mapToObj(FromDesugarLongFunction.wrap(longFunction)));
  }

  @Override
  public OptionalLong max() {
    // An empty stream gives an empty OptionalLong.
    return OptionalConversions.convert(delegate.max());
  }

  @Override
  public OptionalLong min() {
    return OptionalConversions.convert(delegate.min());
  }

  @Override
  public boolean noneMatch(LongPredicate longPredicate) {
    return delegate.noneMatch(FromDesugarLongPredicate.wrap(longPredicate));
  }

  @Override
  public j$.util.stream.BaseStream onClose(Runnable runnable) {
    // onClose, parallel, sequential and unordered return only the j$ BaseStream type. parallel_2
    // and sequential_2 make the same call but return a typed LongStream.
    return ToDesugarBaseStream.wrap(delegate.onClose(runnable));
  }

  @Override
  public j$.util.stream.BaseStream parallel() {
    return ToDesugarBaseStream.wrap(delegate.parallel());
  }

  @Override
  public LongStream parallel_2() {
    return LongStreamAdapter.adaptJavaLongStream(delegate.parallel());
  }

  @Override
  public LongStream peek(LongConsumer longConsumer) {
    return LongStreamAdapter.adaptJavaLongStream(delegate.peek(FromDesugarLongConsumer.wrap(longConsumer)));
  }

  @Override
  public long reduce(long l, LongBinaryOperator longBinaryOperator) {
    // The identity is returned for an empty stream. reduce(1L, (a, b) -> a * b) over 2, 3, 4 gives
    // 24.
    return delegate.reduce(l, FromDesugarLongBinaryOperator.wrap(longBinaryOperator));
  }

  @Override
  public OptionalLong reduce(LongBinaryOperator longBinaryOperator) {
    // An empty stream gives an empty OptionalLong, and one element is returned without calling the
    // operator.
    return OptionalConversions.convert(delegate.reduce(FromDesugarLongBinaryOperator.wrap(longBinaryOperator)));
  }

  @Override
  public j$.util.stream.BaseStream sequential() {
    return ToDesugarBaseStream.wrap(delegate.sequential());
  }

  @Override
  public LongStream sequential_2() {
    return LongStreamAdapter.adaptJavaLongStream(delegate.sequential());
  }

  @Override
  public LongStream skip(long n) {
    // skip(1) on 5, 6, 7 gives 6, 7. A negative n throws IllegalArgumentException.
    return LongStreamAdapter.adaptJavaLongStream(delegate.skip(n));
  }

  @Override
  public LongStream sorted() {
    return LongStreamAdapter.adaptJavaLongStream(delegate.sorted());
  }

  @Override
  public Spliterator$OfLong spliterator_2() {
    // spliterator_2 is the typed j$ Spliterator.OfLong and spliterator is the generic form. Both
    // come from the same delegate call.
    return ToDesugarSpliteratorOfLong.wrap(delegate.spliterator());
  }

  @Override
  public Spliterator spliterator() {
    return ToDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public long sum() {
    // The long sum wraps on overflow, so Long.MAX_VALUE plus 1 gives Long.MIN_VALUE. An empty
    // stream sums to 0.
    return delegate.sum();
  }

  @Override
  public LongSummaryStatistics summaryStatistics() {
    // Count, sum, min, max and average come from one pass and are converted to the j$ type.
    return LongSummaryStatisticsConversions.convert(delegate.summaryStatistics());
  }

  @Override
  public long[] toArray() {
    // Produces a new long array in encounter order.
    return delegate.toArray();
  }

  @Override
  public j$.util.stream.BaseStream unordered() {
    return ToDesugarBaseStream.wrap(delegate.unordered());
  }
}
