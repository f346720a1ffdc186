/*
 * Adapts a j$ IntToLongFunction to java.util form. wrap has no unwrap case, so every non-null
 * delegate gets a fresh wrapper, even one passed in before. applyAsLong forwards the int and
 * returns the delegate's long unchanged.
 */
package unnamed;

import java.util.function.IntToLongFunction;

/**
 * Wrapper implementing java.util.function.IntToLongFunction by delegating to a
 * j$.util.function.IntToLongFunction.
 */
public final class FromDesugarIntToLongFunction implements IntToLongFunction {
  final j$.util.function.IntToLongFunction delegate;

  private FromDesugarIntToLongFunction(j$.util.function.IntToLongFunction delegate) {
    this.delegate = delegate;
  }

  public static IntToLongFunction wrap(j$.util.function.IntToLongFunction delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarIntToLongFunction(delegate);
    }
  }

  @Override
  public long applyAsLong(int arg0) {
    return delegate.applyAsLong(arg0);
  }
}
