/*
 * Every call goes straight to the delegate, so wrapper and delegate share one position and run out
 * together. Holds no state of its own.
 */
package unnamed;

import j$.util.PrimitiveIterator$OfInt;

/**
 * Wrapper implementing j$.util.PrimitiveIterator$OfInt by delegating to a
 * java.util.PrimitiveIterator.OfInt.
 */
public final class ToDesugarPrimitiveIteratorOfInt implements PrimitiveIterator$OfInt {

  /**
   * Package-visible and final; the constructor sets it once.
   */
  final java.util.PrimitiveIterator.OfInt delegate;

  private ToDesugarPrimitiveIteratorOfInt(java.util.PrimitiveIterator.OfInt delegate) {
    this.delegate = delegate;
  }

  public static PrimitiveIterator$OfInt wrap(java.util.PrimitiveIterator.OfInt delegate) {
    // Non-null input always gets a new wrapper, since there is no unwrap branch.
    return delegate == null ? null : new ToDesugarPrimitiveIteratorOfInt(delegate);
  }

  @Override
  public int nextInt() {
    return delegate.nextInt();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public Integer next() {
    // Returns the delegate's boxed value. Callers wanting a plain int use nextInt.
    return delegate.next();
  }
}
