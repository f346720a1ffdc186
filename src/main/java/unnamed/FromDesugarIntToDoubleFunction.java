package unnamed;

import java.util.function.IntToDoubleFunction;

/**
 * Wrapper implementing java.util.function.IntToDoubleFunction by delegating to a
 * j$.util.function.IntToDoubleFunction.
 */
public final class FromDesugarIntToDoubleFunction implements IntToDoubleFunction {
  /**
   * The wrapped function, which applyAsDouble forwards to.
   */
  final j$.util.function.IntToDoubleFunction delegate;

  private FromDesugarIntToDoubleFunction(j$.util.function.IntToDoubleFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.IntToDoubleFunction delegating to a given
   * j$.util.function.IntToDoubleFunction instance.
   */
  public static IntToDoubleFunction wrap(j$.util.function.IntToDoubleFunction delegate) {
    // Null stays null; every other input, including a ToDesugarIntToDoubleFunction, gets a new
    // wrapper.
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarIntToDoubleFunction(delegate);
    }
  }

  @Override
  public double applyAsDouble(int arg0) {
    return delegate.applyAsDouble(arg0);
  }
}
