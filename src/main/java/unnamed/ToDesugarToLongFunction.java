/*
 * applyAsLong hands the argument to the delegate uncast and returns its long unchanged. wrap turns
 * null into null and gives a FromDesugarToLongFunction's inner j$ function back, so only a genuine
 * java function gets wrapped, freshly on each call.
 */
package unnamed;

import j$.util.function.ToLongFunction;

/**
 * Wrapper implementing j$.util.function.ToLongFunction by delegating to a
 * java.util.function.ToLongFunction.
 */
public final class ToDesugarToLongFunction implements ToLongFunction {
  /**
   * Read by FromDesugarToLongFunction.wrap to unwrap a round trip.
   */
  final java.util.function.ToLongFunction delegate;

  private ToDesugarToLongFunction(java.util.function.ToLongFunction delegate) {
    this.delegate = delegate;
  }

  public static ToLongFunction wrap(java.util.function.ToLongFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarToLongFunction) {
      return ((FromDesugarToLongFunction) delegate).delegate;
    } else {
      return new ToDesugarToLongFunction(delegate);
    }
  }

  @Override
  public long applyAsLong(Object arg0) {
    return delegate.applyAsLong(arg0);
  }
}
