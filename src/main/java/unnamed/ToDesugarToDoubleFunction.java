/*
 * applyAsDouble hands the argument to the delegate uncast and returns its double unchanged. wrap
 * turns null into null and gives a FromDesugarToDoubleFunction's inner j$ function back, so only a
 * genuine java function is wrapped, with a new wrapper per call.
 */
package unnamed;

import j$.util.function.ToDoubleFunction;

/**
 * Wrapper implementing j$.util.function.ToDoubleFunction by delegating to a
 * java.util.function.ToDoubleFunction.
 */
public final class ToDesugarToDoubleFunction implements ToDoubleFunction {
  /**
   * Read by FromDesugarToDoubleFunction.wrap to unwrap a round trip.
   */
  final java.util.function.ToDoubleFunction delegate;

  private ToDesugarToDoubleFunction(java.util.function.ToDoubleFunction delegate) {
    this.delegate = delegate;
  }

  public static ToDoubleFunction wrap(java.util.function.ToDoubleFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarToDoubleFunction) {
      return ((FromDesugarToDoubleFunction) delegate).delegate;
    } else {
      return new ToDesugarToDoubleFunction(delegate);
    }
  }

  @Override
  public double applyAsDouble(Object arg0) {
    return delegate.applyAsDouble(arg0);
  }
}
