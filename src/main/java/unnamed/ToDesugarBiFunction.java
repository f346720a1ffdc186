/*
 * Adapts a java.util.function.BiFunction to the j$ BiFunction interface, with apply forwarded
 * directly. wrap turns null into null and unwraps a FromDesugarBiFunction to its j$ delegate, so a
 * function sent across and back is the same instance, not a wrapper of a wrapper.
 */
package unnamed;

import j$.util.function.BiFunction;
import j$.util.function.Function;

/**
 * Wrapper implementing j$.util.function.BiFunction by delegating to a
 * java.util.function.BiFunction.
 */
public final class ToDesugarBiFunction implements BiFunction {
  final java.util.function.BiFunction delegate;

  private ToDesugarBiFunction(java.util.function.BiFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.BiFunction delegating to a given
   * java.util.function.BiFunction instance.
   */
  public static BiFunction wrap(java.util.function.BiFunction delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarBiFunction) {
      return ((FromDesugarBiFunction) delegate).delegate;
    } else {
      return new ToDesugarBiFunction(delegate);
    }
  }

  @Override
  public BiFunction andThen(Function after) {
    // after is converted to its java.util form, composed by the delegate, and the result wrapped
    // back.
    return wrap(delegate.andThen(
        FromDesugarFunction.wrap(after)));
  }

  @Override
  public Object apply(Object arg0, Object arg1) {
    return delegate.apply(arg0, arg1);
  }
}
