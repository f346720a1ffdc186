/*
 * Presents a java.util.Spliterator.OfPrimitive as a j$ Spliterator.OfPrimitive. Size,
 * characteristic and comparator queries forward unchanged. Consumer-taking methods wrap the j$
 * Consumer through FromDesugarConsumer, while the Object overloads hand their action to the
 * delegate as given. Splitting yields either another adapter or a generic j$ Spliterator around
 * the split-off part.
 */
package unnamed;

import j$.util.Spliterator$OfPrimitive;
import j$.util.function.Consumer;

import java.util.Comparator;

public final class SpliteratorOfPrimitiveAdapter implements Spliterator$OfPrimitive {

  final java.util.Spliterator.OfPrimitive delegate;

  private SpliteratorOfPrimitiveAdapter(java.util.Spliterator.OfPrimitive delegate) {
    this.delegate = delegate;
  }

  public static Spliterator$OfPrimitive adaptSpliterator(java.util.Spliterator.OfPrimitive j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaSpliteratorOfPrimitiveAdapter)
          ? ((JavaSpliteratorOfPrimitiveAdapter) j).delegate
          : new SpliteratorOfPrimitiveAdapter(j);
    }
  }

  @Override
  public int characteristics() {
    return delegate.characteristics();
  }

  @Override
  public long estimateSize() {
    // getExactSizeIfKnown below gives -1 when the delegate lacks the SIZED characteristic, while
    // estimateSize still returns an estimate.
    return delegate.estimateSize();
  }

  @Override
  public void forEachRemaining(Consumer consumer) {
    delegate.forEachRemaining(FromDesugarConsumer.wrap(consumer));
  }

  @Override
  public void forEachRemaining(Object o) {
    delegate.forEachRemaining(o);
  }

  @Override
  public Comparator getComparator() {
    // The standard Spliterator contract throws IllegalStateException when the delegate is not
    // SORTED, and gives null when it is sorted in natural order.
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
    // Returns false once no elements remain, without calling the action.
    return delegate.tryAdvance(FromDesugarConsumer.wrap(consumer));
  }

  @Override
  public boolean tryAdvance(Object o) {
    return delegate.tryAdvance(o);
  }

  @Override
  public Spliterator$OfPrimitive trySplit() {
    // The delegate gives null when it cannot split, and the factory turns that into null.
    // Otherwise the split-off prefix is wrapped and this adapter keeps the rest.
    return SpliteratorOfPrimitiveAdapter.adaptSpliterator(delegate.trySplit());
  }

  @Override
  public j$.util.Spliterator trySplit_3() {
    // This variant makes the same split but returns it as a generic j$ Spliterator through
    // ToDesugarSpliterator.
    return ToDesugarSpliterator.wrap(delegate.trySplit());
  }
}
