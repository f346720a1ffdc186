/*
 * applyAsInt hands the argument to the delegate uncast and returns its int unchanged. wrap turns
 * null into null and gives a FromDesugarToIntFunction's inner j$ function back, so only a genuine
 * java function is wrapped, freshly on each call.
 */
package unnamed;

import j$.util.function.ToIntFunction;

/**
 * Wrapper implementing j$.util.function.ToIntFunction by delegating to a
 * java.util.function.ToIntFunction.
 */
public final class ToDesugarToIntFunction implements ToIntFunction {
  /**
   * Read by FromDesugarToIntFunction.wrap to unwrap a round trip.
   */
  final java.util.function.ToIntFunction delegate;

  private ToDesugarToIntFunction(java.util.function.ToIntFunction delegate) {
    this.delegate = delegate;
  }

  public static ToIntFunction wrap(java.util.function.ToIntFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarToIntFunction) {
      return ((FromDesugarToIntFunction) delegate).delegate;
    } else {
      return new ToDesugarToIntFunction(delegate);
    }
  }

  @Override
  public int applyAsInt(Object arg0) {
    return delegate.applyAsInt(arg0);
  }
}
