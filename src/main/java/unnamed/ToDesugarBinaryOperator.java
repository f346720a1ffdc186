/*
 * Adapts a java.util.function.BinaryOperator to the j$ BinaryOperator interface; apply is
 * forwarded directly, and wrap maps null to null and unwraps a FromDesugarBinaryOperator so a
 * round trip returns the original operator.
 */
package unnamed;

import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

/**
 * Wrapper implementing j$.util.function.BinaryOperator by delegating to a
 * java.util.function.BinaryOperator.
 */
public final class ToDesugarBinaryOperator implements BinaryOperator {
  final java.util.function.BinaryOperator delegate;

  private ToDesugarBinaryOperator(java.util.function.BinaryOperator delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.BinaryOperator delegating to a given
   * java.util.function.BinaryOperator instance.
   */
  public static BinaryOperator wrap(java.util.function.BinaryOperator delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarBinaryOperator) {
      return ((FromDesugarBinaryOperator) delegate).delegate;
    } else {
      return new ToDesugarBinaryOperator(delegate);
    }
  }

  @Override
  public BiFunction andThen(Function after) {
    // The composed result is a plain BiFunction, not an operator, so it is wrapped by
    // ToDesugarBiFunction; after is first converted to the java.util side.
    return ToDesugarBiFunction.wrap(delegate.andThen(
        FromDesugarFunction.wrap(after)));
  }

  @Override
  public Object apply(Object arg0, Object arg1) {
    return delegate.apply(arg0, arg1);
  }
}
