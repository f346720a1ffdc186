/*
 * Traversal converts the j$ Consumer to a java one with FromDesugarConsumer.wrap before calling
 * the delegate. Splitting rewraps the split-off part. Size, characteristic and comparator queries
 * pass through untouched.
 */
package unnamed;

import j$.util.Spliterator;
import j$.util.function.Consumer;

import java.util.Comparator;

/**
 * Wrapper implementing j$.util.Spliterator by delegating to a java.util.Spliterator.
 */
public final class ToDesugarSpliterator implements Spliterator {
  /**
   * Read by FromDesugarSpliterator.wrap to unwrap a round trip.
   */
  final java.util.Spliterator delegate;

  private ToDesugarSpliterator(java.util.Spliterator delegate) {
    this.delegate = delegate;
  }

  /**
   * Unwraps a FromDesugarSpliterator, so a spliterator that crossed both ways comes back as the
   * original j$ object.
   */
  public static Spliterator wrap(java.util.Spliterator delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarSpliterator) {
      return ((FromDesugarSpliterator) delegate).delegate;
    } else {
      return new ToDesugarSpliterator(delegate);
    }
  }

  @Override
  public boolean tryAdvance(Consumer action) {
    return delegate.tryAdvance(FromDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachRemaining(Consumer action) {
    delegate.forEachRemaining(FromDesugarConsumer.wrap(action));
  }

  @Override
  public Spliterator trySplit() {
    // The delegate's trySplit gives null when it cannot split. wrap keeps that null, so callers
    // still see the end of splitting.
    return wrap(delegate.trySplit());
  }

  @Override
  public long estimateSize() {
    return delegate.estimateSize();
  }

  @Override
  public long getExactSizeIfKnown() {
    // This is forwarded, not computed here, so the -1 for an unknown size comes from the delegate.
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
  public Comparator getComparator() {
    // The Comparator is returned unconverted, and null when the source is not sorted by one.
    return delegate.getComparator();
  }
}
