/*
 * Two traversal paths exist. The IntConsumer overloads convert through
 * JavaIntConsumerAdapter.adaptIntConsumer, while the boxed Consumer overloads go through
 * FromDesugarConsumer.wrap and so receive Integer values. Splitting rewraps the new part, and the
 * other queries forward unchanged.
 */
package unnamed;

import j$.util.Spliterator$OfInt;
import j$.util.function.Consumer;
import j$.util.function.IntConsumer;

import java.util.Comparator;

/**
 * Wrapper implementing j$.util.Spliterator$OfInt by delegating to a java.util.Spliterator.OfInt.
 */
public final class ToDesugarSpliteratorOfInt implements Spliterator$OfInt {

  /**
   * Package-visible and never reassigned after construction.
   */
  final java.util.Spliterator.OfInt delegate;

  private ToDesugarSpliteratorOfInt(java.util.Spliterator.OfInt delegate) {
    this.delegate = delegate;
  }

  public static Spliterator$OfInt wrap(java.util.Spliterator.OfInt delegate) {
    // Non-null input always gets a new wrapper; there is no unwrap branch as in
    // ToDesugarSpliterator.
    return delegate == null ? null : new ToDesugarSpliteratorOfInt(delegate);
  }

  @Override
  public boolean tryAdvance(IntConsumer action) {
    return delegate.tryAdvance(JavaIntConsumerAdapter.adaptIntConsumer(action));
  }

  @Override
  public void forEachRemaining(IntConsumer action) {
    delegate.forEachRemaining(JavaIntConsumerAdapter.adaptIntConsumer(action));
  }

  @Override
  public boolean tryAdvance(Consumer<? super Integer> action) {
    // This boxed overload hands the delegate a java Consumer, so elements arrive as Integer
    // objects.
    return delegate.tryAdvance(FromDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachRemaining(Consumer<? super Integer> action) {
    delegate.forEachRemaining(FromDesugarConsumer.wrap(action));
  }

  @Override
  public Spliterator$OfInt trySplit() {
    // A null from the delegate, meaning no split, stays null through wrap. A non-null part keeps
    // the int-specialised wrapper type.
    return wrap(delegate.trySplit());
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
    // Passed through unconverted, since java.util.Comparator serves both sides.
    return delegate.getComparator();
  }
}
