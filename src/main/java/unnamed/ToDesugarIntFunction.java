package unnamed;

import j$.util.function.IntFunction;

/**
 * Wrapper implementing j$.util.function.IntFunction by delegating to a
 * java.util.function.IntFunction.
 */
public final class ToDesugarIntFunction implements IntFunction {
  /**
   * Read by FromDesugarIntFunction.wrap to unwrap a round trip.
   */
  final java.util.function.IntFunction delegate;

  private ToDesugarIntFunction(java.util.function.IntFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.IntFunction delegating to a given
   * java.util.function.IntFunction instance.
   */
  public static IntFunction wrap(java.util.function.IntFunction delegate) {
    // Null stays null, and a FromDesugarIntFunction is unwrapped to its original instead of being
    // wrapped twice.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarIntFunction) {
      return ((FromDesugarIntFunction) delegate).delegate;
    } else {
      return new ToDesugarIntFunction(delegate);
    }
  }

  @Override
  public Object apply(int arg0) {
    return delegate.apply(arg0);
  }
}
