/*
 * Adapts a j$ LongFunction to java.util form. wrap returns null for null and otherwise a new
 * wrapper, never unwrapping. apply forwards the long and returns the delegate's object as is.
 */
package unnamed;

import java.util.function.LongFunction;

/**
 * Wrapper implementing java.util.function.LongFunction by delegating to a
 * j$.util.function.LongFunction.
 */
public final class FromDesugarLongFunction implements LongFunction {
  final j$.util.function.LongFunction delegate;

  private FromDesugarLongFunction(j$.util.function.LongFunction delegate) {
    this.delegate = delegate;
  }

  public static LongFunction wrap(j$.util.function.LongFunction delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongFunction(delegate);
    }
  }

  @Override
  public Object apply(long arg0) {
    return delegate.apply(arg0);
  }
}
