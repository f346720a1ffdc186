/*
 * Adapts a j$ LongToIntFunction to java.util form. Null stays null, and any other delegate gets a
 * new wrapper, never an unwrapped original. applyAsInt forwards the long and returns the
 * delegate's int unchanged.
 */
package unnamed;

import java.util.function.LongToIntFunction;

/**
 * Wrapper implementing java.util.function.LongToIntFunction by delegating to a
 * j$.util.function.LongToIntFunction.
 */
public final class FromDesugarLongToIntFunction implements LongToIntFunction {
  final j$.util.function.LongToIntFunction delegate;

  private FromDesugarLongToIntFunction(j$.util.function.LongToIntFunction delegate) {
    this.delegate = delegate;
  }

  public static LongToIntFunction wrap(j$.util.function.LongToIntFunction delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongToIntFunction(delegate);
    }
  }

  @Override
  public int applyAsInt(long arg0) {
    return delegate.applyAsInt(arg0);
  }
}
