/*
 * get forwards with no caching, so each call asks the java Supplier anew. wrap returns null for
 * null and hands a FromDesugarSupplier's own j$ supplier back instead of wrapping it twice.
 */
package unnamed;

import j$.util.function.Supplier;

/**
 * Wrapper implementing j$.util.function.Supplier by delegating to a
 * java.util.function.Supplier.
 */
public final class ToDesugarSupplier implements Supplier {
  /**
   * Read by FromDesugarSupplier.wrap to unwrap a round trip.
   */
  final java.util.function.Supplier delegate;

  private ToDesugarSupplier(java.util.function.Supplier delegate) {
    this.delegate = delegate;
  }

  public static Supplier wrap(java.util.function.Supplier delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarSupplier) {
      return ((FromDesugarSupplier) delegate).delegate;
    } else {
      return new ToDesugarSupplier(delegate);
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
