/*
 * Adapts a j$ BiFunction to java.util.function.BiFunction, forwarding apply directly and
 * rebuilding andThen across the two type families. wrap returns null for null and unwraps a
 * ToDesugarBiFunction to its own delegate, so a round trip gives back the original instance
 * instead of stacking wrappers.
 */
package unnamed;

import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Wrapper implementing java.util.function.BiFunction by delegating to a
 * j$.util.function.BiFunction.
 */
public final class FromDesugarBiFunction implements BiFunction {
  final j$.util.function.BiFunction delegate;

  private FromDesugarBiFunction(j$.util.function.BiFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.BiFunction delegating to a given
   * j$.util.function.BiFunction instance.
   */
  public static BiFunction wrap(j$.util.function.BiFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarBiFunction) {
      return ((ToDesugarBiFunction) delegate).delegate;
    } else {
      return new FromDesugarBiFunction(delegate);
    }
  }

  @Override
  public BiFunction andThen(Function after) {
    // Composition happens on the j$ side: after is converted there, composed by the delegate, and
    // the result wrapped back.
    return wrap(delegate.andThen(
        ToDesugarFunction.wrap(after)));
  }

  @Override
  public Object apply(Object arg0, Object arg1) {
    return delegate.apply(arg0, arg1);
  }
}
