/*
 * Presents a java.util.function.IntBinaryOperator as a j$ IntBinaryOperator, and each applyAsInt
 * call goes straight to the delegate. JavaIntBinaryOperatorAdapter is its reverse.
 */
package unnamed;

import j$.util.function.IntBinaryOperator;

public final class IntBinaryOperatorAdapter implements IntBinaryOperator {

  final java.util.function.IntBinaryOperator delegate;

  private IntBinaryOperatorAdapter(java.util.function.IntBinaryOperator delegate) {
    this.delegate = delegate;
  }

  /**
   * Round trip example: a j$ operator op wrapped by
   * JavaIntBinaryOperatorAdapter.adaptIntBinaryOperator and passed here comes back as op itself. A
   * null input gives null.
   */
  public static IntBinaryOperator adaptJavaIntBinaryOperator(java.util.function.IntBinaryOperator j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaIntBinaryOperatorAdapter)
          ? ((JavaIntBinaryOperatorAdapter) j).delegate
          : new IntBinaryOperatorAdapter(j);
    }
  }

  @Override
  public int applyAsInt(int i, int i1) {
    return delegate.applyAsInt(i, i1);
  }
}
