/*
 * Presents a j$ LongUnaryOperator as a java.util.function.LongUnaryOperator, which
 * LongStreamAdapter.map relies on. applyAsLong forwards directly. andThen and compose convert
 * their java argument to j$, compose on the delegate, and convert the result back.
 * LongUnaryOperatorAdapter is the reverse direction.
 */
package unnamed;

import java.util.function.LongUnaryOperator;

public final class JavaLongUnaryOperatorAdapter implements LongUnaryOperator {

  final j$.util.function.LongUnaryOperator delegate;

  private JavaLongUnaryOperatorAdapter(j$.util.function.LongUnaryOperator delegate) {
    this.delegate = delegate;
  }

  public static LongUnaryOperator adaptLongUnaryOperator(j$.util.function.LongUnaryOperator j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof LongUnaryOperatorAdapter)
          ? ((LongUnaryOperatorAdapter) j).delegate
          : new JavaLongUnaryOperatorAdapter(j);
    }
  }

  @Override
  public LongUnaryOperator andThen(LongUnaryOperator longUnaryOperator) {
    // With delegate f(x) = x + 1 and argument g(x) = x * 2, andThen computes g(f(x)), so an input
    // of 3 gives 8.
    return JavaLongUnaryOperatorAdapter.adaptLongUnaryOperator(delegate.andThen(LongUnaryOperatorAdapter.adaptJavaLongUnaryOperator(longUnaryOperator)));
  }

  @Override
  public long applyAsLong(long l) {
    return delegate.applyAsLong(l);
  }

  @Override
  public LongUnaryOperator compose(LongUnaryOperator longUnaryOperator) {
    // compose runs the argument first, f(g(x)). With the same f and g, an input of 3 gives 7.
    return JavaLongUnaryOperatorAdapter.adaptLongUnaryOperator(delegate.compose(LongUnaryOperatorAdapter.adaptJavaLongUnaryOperator(longUnaryOperator)));
  }
}
