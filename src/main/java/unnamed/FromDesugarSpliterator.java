/*
 * Lets a j$ Spliterator be traversed and split through the java.util interface. Traversal calls
 * convert the java.util action to j$ form with ToDesugarConsumer.wrap on each call. Size and
 * characteristic queries forward unchanged, and split halves are wrapped the same way as the
 * original.
 */
package unnamed;

import java.util.Comparator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * Wrapper implementing java.util.Spliterator by delegating to a j$.util.Spliterator.
 */
public final class FromDesugarSpliterator implements Spliterator {
  /**
   * Read by ToDesugarSpliterator.wrap to unwrap a round trip.
   */
  final j$.util.Spliterator delegate;

  private FromDesugarSpliterator(j$.util.Spliterator delegate) {
    this.delegate = delegate;
  }

  public static Spliterator wrap(j$.util.Spliterator delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarSpliterator) {
      return ((ToDesugarSpliterator) delegate).delegate;
    } else {
      return new FromDesugarSpliterator(delegate);
    }
  }

  @Override
  public boolean tryAdvance(Consumer action) {
    // tryAdvance and forEachRemaining both convert the action on every call; nothing is cached
    // between calls.
    return delegate.tryAdvance(ToDesugarConsumer.wrap(action));
  }

  @Override
  public void forEachRemaining(Consumer action) {
    delegate.forEachRemaining(ToDesugarConsumer.wrap(action));
  }

  @Override
  public Spliterator trySplit() {
    // Passing the split through wrap keeps null, meaning no split, as null, and unwraps a
    // ToDesugarSpliterator half.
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
  public Comparator getComparator() {
    return delegate.getComparator();
  }
}
