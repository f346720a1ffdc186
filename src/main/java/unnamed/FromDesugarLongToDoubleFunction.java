/*
 * Adapts a j$ LongToDoubleFunction to java.util form. wrap returns null for null and otherwise a
 * fresh wrapper, since there is no unwrap case for this type. applyAsDouble forwards the long and
 * returns the delegate's double.
 */
package unnamed;

import java.util.function.LongToDoubleFunction;

/**
 * Wrapper implementing java.util.function.LongToDoubleFunction by delegating to a
 * j$.util.function.LongToDoubleFunction.
 */
public final class FromDesugarLongToDoubleFunction implements LongToDoubleFunction {
  final j$.util.function.LongToDoubleFunction delegate;

  private FromDesugarLongToDoubleFunction(j$.util.function.LongToDoubleFunction delegate) {
    this.delegate = delegate;
  }

  public static LongToDoubleFunction wrap(j$.util.function.LongToDoubleFunction delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongToDoubleFunction(delegate);
    }
  }

  @Override
  public double applyAsDouble(long arg0) {
    return delegate.applyAsDouble(arg0);
  }
}
