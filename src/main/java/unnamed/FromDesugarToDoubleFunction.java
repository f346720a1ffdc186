package unnamed;

import java.util.function.ToDoubleFunction;

/**
 * Wrapper implementing java.util.function.ToDoubleFunction by delegating to a
 * j$.util.function.ToDoubleFunction.
 */
public final class FromDesugarToDoubleFunction implements ToDoubleFunction {
  /**
   * Read by ToDesugarToDoubleFunction.wrap to unwrap a round trip.
   */
  final j$.util.function.ToDoubleFunction delegate;

  private FromDesugarToDoubleFunction(j$.util.function.ToDoubleFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Null gives null. A function that is itself a ToDesugarToDoubleFunction gives back the delegate
   * it holds instead of getting a new wrapper, so converting back and forth does not stack
   * wrappers.
   */
  public static ToDoubleFunction wrap(j$.util.function.ToDoubleFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarToDoubleFunction) {
      return ((ToDesugarToDoubleFunction) delegate).delegate;
    } else {
      return new FromDesugarToDoubleFunction(delegate);
    }
  }

  @Override
  public double applyAsDouble(Object arg0) {
    return delegate.applyAsDouble(arg0);
  }
}
