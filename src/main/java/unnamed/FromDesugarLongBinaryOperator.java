/*
 * Adapts a j$ LongBinaryOperator to java.util form. Null maps to null, and any other delegate is
 * wrapped anew on each wrap call, never unwrapped. applyAsLong passes both operands through in
 * their original order.
 */
package unnamed;

import java.util.function.LongBinaryOperator;

/**
 * Wrapper implementing java.util.function.LongBinaryOperator by delegating to a
 * j$.util.function.LongBinaryOperator.
 */
public final class FromDesugarLongBinaryOperator implements LongBinaryOperator {
  final j$.util.function.LongBinaryOperator delegate;

  private FromDesugarLongBinaryOperator(j$.util.function.LongBinaryOperator delegate) {
    this.delegate = delegate;
  }

  public static LongBinaryOperator wrap(j$.util.function.LongBinaryOperator delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongBinaryOperator(delegate);
    }
  }

  @Override
  public long applyAsLong(long arg0, long arg1) {
    return delegate.applyAsLong(arg0, arg1);
  }
}
