/*
 * Holds nothing but the delegate, and apply passes argument and result straight through. wrap maps
 * null to null and a FromDesugarFunction back to the j$ function inside it, so repeated crossings
 * don't stack wrappers.
 */
package unnamed;

import j$.util.function.Function;

/**
 * Wrapper implementing j$.util.function.Function by delegating to a
 * java.util.function.Function.
 */
public final class ToDesugarFunction implements Function {
  /**
   * Read by FromDesugarFunction.wrap to unwrap a round trip.
   */
  final java.util.function.Function delegate;

  private ToDesugarFunction(java.util.function.Function delegate) {
    this.delegate = delegate;
  }

  public static Function wrap(java.util.function.Function delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarFunction) {
      return ((FromDesugarFunction) delegate).delegate;
    } else {
      return new ToDesugarFunction(delegate);
    }
  }

  @Override
  public Object apply(Object arg0) {
    return delegate.apply(arg0);
  }
}
