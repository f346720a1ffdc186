/*
 * Presents a java.util.function.LongUnaryOperator as a j$ LongUnaryOperator. applyAsLong forwards
 * directly, while andThen and compose convert their j$ argument to java, compose on the delegate,
 * and wrap the result. JavaLongUnaryOperatorAdapter is the reverse, and each factory unwraps the
 * other.
 */
package unnamed;

import j$.util.function.LongUnaryOperator;

public final class LongUnaryOperatorAdapter implements LongUnaryOperator {

  final java.util.function.LongUnaryOperator delegate;

  private LongUnaryOperatorAdapter(java.util.function.LongUnaryOperator delegate) {
    this.delegate = delegate;
  }

  public static LongUnaryOperator adaptJavaLongUnaryOperator(java.util.function.LongUnaryOperator j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaLongUnaryOperatorAdapter)
          ? ((JavaLongUnaryOperatorAdapter) j).delegate
          : new LongUnaryOperatorAdapter(j);
    }
  }

  @Override
  public LongUnaryOperator andThen(LongUnaryOperator longUnaryOperator) {
    // With delegate f(x) = x * 10 and argument g(x) = x - 1, andThen computes g(f(x)), so an input
    // of 2 gives 19.
    return LongUnaryOperatorAdapter.adaptJavaLongUnaryOperator(delegate.andThen(JavaLongUnaryOperatorAdapter.adaptLongUnaryOperator(longUnaryOperator)));
  }

  @Override
  public long applyAsLong(long l) {
    return delegate.applyAsLong(l);
  }

  @Override
  public LongUnaryOperator compose(LongUnaryOperator longUnaryOperator) {
    // compose applies the argument first, so with the same f and g an input of 2 gives f(g(2)) =
    // 10.
    return LongUnaryOperatorAdapter.adaptJavaLongUnaryOperator(delegate.compose(JavaLongUnaryOperatorAdapter.adaptLongUnaryOperator(longUnaryOperator)));
  }
}
