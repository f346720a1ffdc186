/*
 * Adapts a j$ ToIntFunction to java.util form. wrap returns null for null, the held java.util
 * function for a ToDesugarToIntFunction so a round trip gives back the original, and a new wrapper
 * otherwise. applyAsInt forwards the argument and the int result unchanged.
 */
package unnamed;

import java.util.function.ToIntFunction;

/**
 * Wrapper implementing java.util.function.ToIntFunction by delegating to a
 * j$.util.function.ToIntFunction.
 */
public final class FromDesugarToIntFunction implements ToIntFunction {
  /**
   * Read by ToDesugarToIntFunction.wrap to unwrap a round trip.
   */
  final j$.util.function.ToIntFunction delegate;

  private FromDesugarToIntFunction(j$.util.function.ToIntFunction delegate) {
    this.delegate = delegate;
  }

  public static ToIntFunction wrap(j$.util.function.ToIntFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarToIntFunction) {
      return ((ToDesugarToIntFunction) delegate).delegate;
    } else {
      return new FromDesugarToIntFunction(delegate);
    }
  }

  @Override
  public int applyAsInt(Object arg0) {
    return delegate.applyAsInt(arg0);
  }
}
