package unnamed;

import java.util.function.IntFunction;

/**
 * Wrapper implementing java.util.function.IntFunction by delegating to a
 * j$.util.function.IntFunction.
 */
public final class FromDesugarIntFunction implements IntFunction {
  /**
   * Read by ToDesugarIntFunction.wrap to unwrap a round trip.
   */
  final j$.util.function.IntFunction delegate;

  private FromDesugarIntFunction(j$.util.function.IntFunction delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.IntFunction delegating to a given
   * j$.util.function.IntFunction instance.
   */
  public static IntFunction wrap(j$.util.function.IntFunction delegate) {
    // Null stays null, and a ToDesugarIntFunction is unwrapped instead of being wrapped twice.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarIntFunction) {
      return ((ToDesugarIntFunction) delegate).delegate;
    } else {
      return new FromDesugarIntFunction(delegate);
    }
  }

  @Override
  public Object apply(int arg0) {
    return delegate.apply(arg0);
  }
}
