/*
 * Two traversal paths exist. The LongConsumer overloads convert through
 * FromDesugarLongConsumer.wrap, while the boxed Consumer overloads go through
 * FromDesugarConsumer.wrap and so receive Long values. Splitting rewraps the new part, and the
 * other queries forward unchanged.
 */
package unnamed;

import j$.util.Spliterator$OfLong;
import j$.util.function.Consumer;
import j$.util.function.LongConsumer;

import java.util.Comparator;

/**
 * Wrapper implementing j$.util.Spliterator$OfLong by delegating to a java.util.Spliterator.OfLong.
 */
public final class ToDesugarSpliteratorOfLong implements Spliterator$OfLong {

  /**
   * Package-visible and never reassigned after construction.
   */
  final java.util.Spliterator.OfLong delegate;

  private ToDesugarSpliteratorOfLong(java.util.Spliterator.OfLong delegate) {
    this.delegate = delegate;
  }

  public static Spliterator$OfLong wrap(java.util.Spliterator.OfLong delegate) {
    // Non-null input always gets a new wrapper; there is no unwrap branch as in
    // ToDesugarSpliterator.
    return delegate == null ? null : new ToDesugarSpliteratorOfLong(delegate);
  }

  @Override
  public boolean tryAdvance(LongConsumer action) {
    return delegate.tryAdvance(FromDesugarLongConsumer.wrap(action));
  }

  @Override
  public void forEachRemaining(LongConsumer action) {
    delegate.forEachRemaining(FromDesugarLongConsumer.wrap(action));
  }

  @Override
  public boolean tryAdvance(Consumer<? super Long> action) {
    // This boxed overload hands the delegate a java Consumer, so elements arrive as Long objects.
    return delegate.tryAdvance(FromDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachRemaining(Consumer<? super Long> action) {
    delegate.forEachRemaining(FromDesugarConsumer.wrap(action));
  }

  @Override
  public Spliterator$OfLong trySplit() {
    // A null from the delegate, meaning no split, stays null through wrap. A non-null part keeps
    // the long-specialised wrapper type.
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
  public Comparator<? super Long> getComparator() {
    // Passed through unconverted, since java.util.Comparator serves both sides.
    return delegate.getComparator();
  }
}
