/*
 * Adapts a j$ BinaryOperator to java.util.function.BinaryOperator, forwarding apply and unwrapping
 * a ToDesugarBinaryOperator in wrap so a round trip returns the original operator; null in wrap
 * yields null.
 */
package unnamed;

import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Function;

/**
 * Wrapper implementing java.util.function.BinaryOperator by delegating to a
 * j$.util.function.BinaryOperator.
 */
public final class FromDesugarBinaryOperator implements BinaryOperator {
  final j$.util.function.BinaryOperator delegate;

  private FromDesugarBinaryOperator(j$.util.function.BinaryOperator delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.BinaryOperator delegating to a given
   * j$.util.function.BinaryOperator instance.
   */
  public static BinaryOperator wrap(j$.util.function.BinaryOperator delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarBinaryOperator) {
      return ((ToDesugarBinaryOperator) delegate).delegate;
    } else {
      return new FromDesugarBinaryOperator(delegate);
    }
  }

  @Override
  public BiFunction andThen(Function after) {
    // andThen yields a general BiFunction, not an operator, so the composed j$ result goes through
    // FromDesugarBiFunction.wrap rather than this class's wrap.
    return FromDesugarBiFunction.wrap(delegate.andThen(
        ToDesugarFunction.wrap(after)));
  }

  @Override
  public Object apply(Object arg0, Object arg1) {
    return delegate.apply(arg0, arg1);
  }
}
