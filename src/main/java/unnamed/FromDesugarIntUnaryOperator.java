/*
 * Adapts a j$ IntUnaryOperator to java.util form. wrap returns null for null and otherwise always
 * a new wrapper, with no round-trip unwrapping. applyAsInt simply forwards the operand and the
 * result.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

/**
 * Wrapper implementing java.util.function.IntUnaryOperator by delegating to a
 * j$.util.function.IntUnaryOperator.
 */
public final class FromDesugarIntUnaryOperator implements IntUnaryOperator {
  final j$.util.function.IntUnaryOperator delegate;

  private FromDesugarIntUnaryOperator(j$.util.function.IntUnaryOperator delegate) {
    this.delegate = delegate;
  }

  public static IntUnaryOperator wrap(j$.util.function.IntUnaryOperator delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarIntUnaryOperator(delegate);
    }
  }

  @Override
  public int applyAsInt(int arg0) {
    return delegate.applyAsInt(arg0);
  }
}
