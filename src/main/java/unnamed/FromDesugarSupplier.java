/*
 * Adapts a j$ Supplier to java.util form. wrap maps null to null and returns the java.util
 * supplier held by a ToDesugarSupplier, so round trips don't nest wrappers; otherwise it wraps.
 * get returns whatever the delegate supplies.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Wrapper implementing java.util.function.Supplier by delegating to a
 * j$.util.function.Supplier.
 */
public final class FromDesugarSupplier implements Supplier {
  /**
   * Read by ToDesugarSupplier.wrap to unwrap a round trip.
   */
  final j$.util.function.Supplier delegate;

  private FromDesugarSupplier(j$.util.function.Supplier delegate) {
    this.delegate = delegate;
  }

  public static Supplier wrap(j$.util.function.Supplier delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarSupplier) {
      return ((ToDesugarSupplier) delegate).delegate;
    } else {
      return new FromDesugarSupplier(delegate);
    }
  }

  @Override
  public Object get() {
    return delegate.get();
  }
}
