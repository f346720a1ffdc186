/*
 * Adapts a j$ ToLongFunction to java.util form. wrap maps null to null, unwraps a
 * ToDesugarToLongFunction to the java.util function it already holds, and otherwise builds a
 * wrapper. That wrapper's applyAsLong forwards the object argument and returns the delegate's
 * long.
 */
package unnamed;

import java.util.function.ToLongFunction;

/**
 * Wrapper implementing java.util.function.ToLongFunction by delegating to a
 * j$.util.function.ToLongFunction.
 */
public final class FromDesugarToLongFunction implements ToLongFunction {
  /**
   * Read by ToDesugarToLongFunction.wrap to unwrap a round trip.
   */
  final j$.util.function.ToLongFunction delegate;

  private FromDesugarToLongFunction(j$.util.function.ToLongFunction delegate) {
    this.delegate = delegate;
  }

  public static ToLongFunction wrap(j$.util.function.ToLongFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarToLongFunction) {
      return ((ToDesugarToLongFunction) delegate).delegate;
    } else {
      return new FromDesugarToLongFunction(delegate);
    }
  }

  @Override
  public long applyAsLong(Object arg0) {
    return delegate.applyAsLong(arg0);
  }
}
