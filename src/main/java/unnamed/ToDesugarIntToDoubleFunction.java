package unnamed;

import j$.util.function.IntToDoubleFunction;

/**
 * Wrapper implementing j$.util.function.IntToDoubleFunction by delegating to a
 * java.util.function.IntToDoubleFunction.
 */
public final class ToDesugarIntToDoubleFunction implements IntToDoubleFunction {
  /**
   * The wrapped function, which applyAsDouble forwards to.
   */
  final java.util.function.IntToDoubleFunction delegate;

  private ToDesugarIntToDoubleFunction(java.util.function.IntToDoubleFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.IntToDoubleFunction delegating to a given
   * java.util.function.IntToDoubleFunction instance.
   */
  public static IntToDoubleFunction wrap(java.util.function.IntToDoubleFunction delegate) {
    // Null stays null, and a FromDesugarIntToDoubleFunction is unwrapped to its original instead
    // of being wrapped twice.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarIntToDoubleFunction) {
      return ((FromDesugarIntToDoubleFunction) delegate).delegate;
    } else {
      return new ToDesugarIntToDoubleFunction(delegate);
    }
  }

  @Override
  public double applyAsDouble(int arg0) {
    return delegate.applyAsDouble(arg0);
  }
}
