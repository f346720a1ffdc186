/*
 * Exposes a java.util.stream.IntStream through the j$ IntStream interface. Each call converts its
 * j$ function arguments to java.util.function types through the FromDesugar wrappers or the Java
 * adapter factories, then runs the same operation on the delegate and converts the result back.
 * Intermediate steps return new adapters around the delegate's returned stream. Optionals and
 * statistics go through the conversion helpers, and primitive results pass straight through. The
 * delegate follows the usual single-use stream rule: once any operation has been called on an
 * adapter, a further call on that same adapter throws IllegalStateException.
 */
package unnamed;

import j$.util.IntSummaryStatistics;
import j$.util.IntSummaryStatisticsConversions;
import j$.util.OptionalConversions;
import j$.util.OptionalDouble;
import j$.util.OptionalInt;
import j$.util.PrimitiveIterator$OfInt;
import j$.util.Spliterator;
import j$.util.Spliterator$OfInt;
import j$.util.function.BiConsumer;
import j$.util.function.IntBinaryOperator;
import j$.util.function.IntConsumer;
import j$.util.function.IntFunction;
import j$.util.function.IntPredicate;
import j$.util.function.IntToDoubleFunction;
import j$.util.function.IntToLongFunction;
import j$.util.function.IntUnaryOperator;
import j$.util.function.ObjIntConsumer;
import j$.util.function.Supplier;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

import java.util.Iterator;

public final class IntStreamAdapter implements IntStream {

  /**
   * Every method forwards to this stream, so its consumed, closed and parallel state is this
   * adapter's state.
   */
  final java.util.stream.IntStream delegate;

  private IntStreamAdapter(java.util.stream.IntStream delegate) {
    this.delegate = delegate;
  }

  /**
   * Intermediate operations below return through this factory. So a stream that passes through
   * both adapter directions is handed back rather than wrapped in two layers.
   */
  public static IntStream adaptJavaIntStream(java.util.stream.IntStream j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaIntStreamAdapter)
          ? ((JavaIntStreamAdapter) j).delegate
          : new IntStreamAdapter(j);
    }
  }

  @Override
  public boolean allMatch(IntPredicate predicate) {
    // Both matches short-circuit. On an empty stream allMatch gives true and anyMatch gives false,
    // and the predicate is never called.
    return delegate.allMatch(FromDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public boolean anyMatch(IntPredicate predicate) {
    return delegate.anyMatch(FromDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public DoubleStream asDoubleStream() {
    return ToDesugarDoubleStream.wrap(delegate.asDoubleStream());
  }

  @Override
  public LongStream asLongStream() {
    // Each int widens to a long, so -5 becomes -5L. The java LongStream is then wrapped by
    // LongStreamAdapter.
    return LongStreamAdapter.adaptJavaLongStream(delegate.asLongStream());
  }

  @Override
  public OptionalDouble average() {
    // For 1 and 2 the average is 1.5. An empty stream gives an empty OptionalDouble, and either
    // result is converted to the j$ type.
    return OptionalConversions.convert(delegate.average());
  }

  @Override
  public Stream boxed() {
    return ToDesugarStream.wrap(delegate.boxed());
  }

  @Override
  public void close() {
    // Closing runs the handlers that onClose registered, because onClose adds them to the
    // delegate's own pipeline.
    delegate.close();
  }

  @Override
  public Object collect(Supplier supplier, ObjIntConsumer objIntConsumer, BiConsumer biConsumer) {
    // The supplier makes the result containers and the ObjIntConsumer adds elements to them. The
    // BiConsumer only merges partial containers when the stream runs in parallel.
    return delegate.collect(
        FromDesugarSupplier.wrap(supplier),
        FromDesugarObjIntConsumer.wrap(objIntConsumer),
        JavaBiConsumerAdapter.adaptBiConsumer(biConsumer));
  }

  @Override
  public long count() {
    return delegate.count();
  }

  @Override
  public IntStream distinct() {
    // As with every intermediate step here, nothing runs until a terminal call. The result is a
    // fresh adapter around the delegate's new stream.
    return IntStreamAdapter.adaptJavaIntStream(delegate.distinct());
  }

  @Override
  public IntStream filter(IntPredicate predicate) {
    return IntStreamAdapter.adaptJavaIntStream(delegate.filter(FromDesugarIntPredicate.wrap(predicate)));
  }

  @Override
  public OptionalInt findAny() {
    // findAny may pick any element, most visibly in parallel, while findFirst keeps encounter
    // order. Both give an empty OptionalInt on an empty stream.
    return OptionalConversions.convert(delegate.findAny());
  }

  @Override
  public OptionalInt findFirst() {
    return OptionalConversions.convert(delegate.findFirst());
  }

  @Override
  public IntStream flatMap(IntFunction intFunction) {
    // The streams produced for each element are joined in order. For example, elements 1 and 2
    // with n -> range(0, n) give 0, 0, 1.
    return IntStreamAdapter.adaptJavaIntStream(delegate.flatMap(FromDesugarIntFunction.wrap(intFunction)));
  }

  @Override
  public void forEach(IntConsumer consumer) {
    // In parallel the order is unspecified, whereas forEachOrdered below keeps encounter order.
    delegate.forEach(JavaIntConsumerAdapter.adaptIntConsumer(consumer));
  }

  @Override
  public void forEachOrdered(IntConsumer consumer) {
    delegate.forEachOrdered(JavaIntConsumerAdapter.adaptIntConsumer(consumer));
  }

  @Override
  public boolean isParallel() {
    return delegate.isParallel();
  }

  @Override
  public PrimitiveIterator$OfInt iterator_2() {
    // iterator_2 gives the typed j$ PrimitiveIterator, and iterator returns the java iterator as a
    // plain Iterator. Either one consumes the stream.
    return ToDesugarPrimitiveIteratorOfInt.wrap(delegate.iterator());
  }

  @Override
  public Iterator iterator() {
    return delegate.iterator();
  }

  @Override
  public IntStream limit(long n) {
    // A negative n throws IllegalArgumentException. limit(3) on 1..5 gives 1, 2, 3.
    return IntStreamAdapter.adaptJavaIntStream(delegate.limit(n));
  }

  @Override
  public IntStream map(IntUnaryOperator intUnaryOperator) {
    return IntStreamAdapter.adaptJavaIntStream(delegate.map(FromDesugarIntUnaryOperator.wrap(intUnaryOperator)));
  }

  @Override
  public DoubleStream mapToDouble(IntToDoubleFunction intToDoubleFunction) {
    return ToDesugarDoubleStream.wrap(delegate.mapToDouble(FromDesugarIntToDoubleFunction.wrap(intToDoubleFunction)));
  }

  @Override
  public LongStream mapToLong(IntToLongFunction intToLongFunction) {
    return LongStreamAdapter.adaptJavaLongStream(delegate.mapToLong(FromDesugarIntToLongFunction.wrap(intToLongFunction)));
  }

  @Override
  public Stream mapToObj(IntFunction intFunction) {
    return ToDesugarStream.wrap(delegate.mapToObj(FromDesugarIntFunction.wrap(intFunction)));
  }

  @Override
  public OptionalInt max() {
    return OptionalConversions.convert(delegate.max());
  }

  @Override
  public OptionalInt min() {
    return OptionalConversions.convert(delegate.min());
  }

  @Override
  public boolean noneMatch(IntPredicate predicate) {
    return delegate.noneMatch(FromDesugarIntPredicate.wrap(predicate));
  }

  @Override
  public j$.util.stream.BaseStream onClose(Runnable runnable) {
    // onClose, parallel, sequential and unordered return only the j$ BaseStream type. parallel_2
    // and sequential_2 make the same delegate call but return a typed IntStream.
    return ToDesugarBaseStream.wrap(delegate.onClose(runnable));
  }

  @Override
  public j$.util.stream.BaseStream parallel() {
    return ToDesugarBaseStream.wrap(delegate.parallel());
  }

  @Override
  public IntStream parallel_2() {
    return IntStreamAdapter.adaptJavaIntStream(delegate.parallel());
  }

  @Override
  public IntStream peek(IntConsumer consumer) {
    return IntStreamAdapter.adaptJavaIntStream(delegate.peek(JavaIntConsumerAdapter.adaptIntConsumer(consumer)));
  }

  @Override
  public int reduce(int i, IntBinaryOperator intBinaryOperator) {
    // The identity is the result for an empty stream. For example, reduce(0, (a, b) -> a + b) over
    // 1, 2, 3 gives 6.
    return delegate.reduce(i, JavaIntBinaryOperatorAdapter.adaptIntBinaryOperator(intBinaryOperator));
  }

  @Override
  public OptionalInt reduce(IntBinaryOperator intBinaryOperator) {
    // An empty stream gives an empty OptionalInt. A single element is returned without calling the
    // operator.
    return OptionalConversions.convert(delegate.reduce(JavaIntBinaryOperatorAdapter.adaptIntBinaryOperator(intBinaryOperator)));
  }

  @Override
  public j$.util.stream.BaseStream sequential() {
    return ToDesugarBaseStream.wrap(delegate.sequential());
  }

  @Override
  public IntStream sequential_2() {
    return IntStreamAdapter.adaptJavaIntStream(delegate.sequential());
  }

  @Override
  public IntStream skip(long n) {
    // skip(2) on 1..5 gives 3, 4, 5, and a negative n throws IllegalArgumentException.
    return IntStreamAdapter.adaptJavaIntStream(delegate.skip(n));
  }

  @Override
  public IntStream sorted() {
    return IntStreamAdapter.adaptJavaIntStream(delegate.sorted());
  }

  @Override
  public Spliterator$OfInt spliterator_2() {
    // spliterator_2 gives the typed j$ Spliterator.OfInt, and spliterator gives the generic j$
    // Spliterator. Both wrap the same delegate call.
    return ToDesugarSpliteratorOfInt.wrap(delegate.spliterator());
  }

  @Override
  public Spliterator spliterator() {
    return ToDesugarSpliterator.wrap(delegate.spliterator());
  }

  @Override
  public int sum() {
    // The int sum wraps on overflow, so Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE. An empty
    // stream sums to 0.
    return delegate.sum();
  }

  @Override
  public IntSummaryStatistics summaryStatistics() {
    // Count, sum, min, max and average are gathered in one pass and then converted to the j$
    // statistics type.
    return IntSummaryStatisticsConversions.convert(delegate.summaryStatistics());
  }

  @Override
  public int[] toArray() {
    return delegate.toArray();
  }

  @Override
  public j$.util.stream.BaseStream unordered() {
    return ToDesugarBaseStream.wrap(delegate.unordered());
  }
}
