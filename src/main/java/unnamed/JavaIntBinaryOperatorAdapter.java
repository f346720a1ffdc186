/*
 * Presents a j$ IntBinaryOperator as a java.util.function.IntBinaryOperator, as
 * IntStreamAdapter.reduce needs, and each call forwards to the delegate. IntBinaryOperatorAdapter
 * is its reverse.
 */
package unnamed;

import java.util.function.IntBinaryOperator;

public final class JavaIntBinaryOperatorAdapter implements IntBinaryOperator {

  final j$.util.function.IntBinaryOperator delegate;

  private JavaIntBinaryOperatorAdapter(j$.util.function.IntBinaryOperator delegate) {
    this.delegate = delegate;
  }

  /**
   * A null input gives null. A j$ operator that is itself an IntBinaryOperatorAdapter yields the
   * java operator it already holds.
   */
  public static IntBinaryOperator adaptIntBinaryOperator(j$.util.function.IntBinaryOperator j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof IntBinaryOperatorAdapter)
          ? ((IntBinaryOperatorAdapter) j).delegate
          : new JavaIntBinaryOperatorAdapter(j);
    }
  }

  @Override
  public int applyAsInt(int i, int i1) {
    return delegate.applyAsInt(i, i1);
  }
}
