/*
 * Exposes a j$ Spliterator.OfPrimitive through the raw java.util interface. Queries forward
 * unchanged. Actions typed as Consumer are converted with ToDesugarConsumer.wrap, while the
 * untyped overloads pass the object straight through, and trySplit re-adapts the split half.
 */
package unnamed;

import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Presents a j$ Spliterator.OfPrimitive as a java.util one by forwarding each call to the delegate.
 * SpliteratorOfPrimitiveAdapter reads the delegate field when unwrapping.
 */
public final class JavaSpliteratorOfPrimitiveAdapter implements Spliterator.OfPrimitive {

  /**
   * The j$ spliterator every call forwards to.
   */
  final j$.util.Spliterator$OfPrimitive delegate;

  private JavaSpliteratorOfPrimitiveAdapter(j$.util.Spliterator$OfPrimitive delegate) {
    this.delegate = delegate;
  }

  /**
   * Null stays null. A SpliteratorOfPrimitiveAdapter gives back the java.util spliterator it
   * already holds rather than being wrapped a second time.
   */
  public static Spliterator.OfPrimitive adaptSpliterator(j$.util.Spliterator$OfPrimitive j) {
    if (j == null) {
      return null;
    } else {
      return (j instanceof SpliteratorOfPrimitiveAdapter)
          ? ((SpliteratorOfPrimitiveAdapter) j).delegate
          : new JavaSpliteratorOfPrimitiveAdapter(j);
    }
  }

  @Override
  public int characteristics() {
    return delegate.characteristics();
  }

  @Override
  public long estimateSize() {
    return delegate.estimateSize();
  }

  @Override
  public void forEachRemaining(Consumer consumer) {
    delegate.forEachRemaining(ToDesugarConsumer.wrap(consumer));
  }

  /**
   * The action goes to the delegate as it is, like SpliteratorOfPrimitiveAdapter does the other
   * way.
   */
  @Override
  public void forEachRemaining(Object o) {
    delegate.forEachRemaining(o);
  }

  @Override
  public Comparator getComparator() {
    return delegate.getComparator();
  }

  @Override
  public long getExactSizeIfKnown() {
    return delegate.getExactSizeIfKnown();
  }

  @Override
  public boolean hasCharacteristics(int i) {
    return delegate.hasCharacteristics(i);
  }

  @Override
  public boolean tryAdvance(Consumer consumer) {
    return delegate.tryAdvance(ToDesugarConsumer.wrap(consumer));
  }

  @Override
  public boolean tryAdvance(Object o) {
    // Unlike tryAdvance(Consumer) above, no ToDesugarConsumer conversion is applied here.
    return delegate.tryAdvance(o);
  }

  @Override
  public Spliterator.OfPrimitive trySplit() {
    // A null split, meaning the delegate cannot split, stays null through adaptSpliterator.
    return adaptSpliterator(delegate.trySplit());
  }
}
