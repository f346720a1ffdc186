/*
 * Every call goes straight to the delegate, so wrapper and delegate share one position and run out
 * together. Holds no state of its own.
 */
package unnamed;

import j$.util.PrimitiveIterator$OfLong;

/**
 * Wrapper implementing j$.util.PrimitiveIterator$OfLong by delegating to a
 * java.util.PrimitiveIterator.OfLong.
 */
public final class ToDesugarPrimitiveIteratorOfLong implements PrimitiveIterator$OfLong {

  /**
   * Package-visible and final; the constructor sets it once.
   */
  final java.util.PrimitiveIterator.OfLong delegate;

  private ToDesugarPrimitiveIteratorOfLong(java.util.PrimitiveIterator.OfLong delegate) {
    this.delegate = delegate;
  }

  public static PrimitiveIterator$OfLong wrap(java.util.PrimitiveIterator.OfLong delegate) {
    // Non-null input always gets a new wrapper, since there is no unwrap branch.
    return delegate == null ? null : new ToDesugarPrimitiveIteratorOfLong(delegate);
  }

  @Override
  public long nextLong() {
    return delegate.nextLong();
  }

  @Override
  public boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public Long next() {
    // Returns the delegate's boxed value. Callers wanting a plain long use nextLong.
    return delegate.next();
  }
}
