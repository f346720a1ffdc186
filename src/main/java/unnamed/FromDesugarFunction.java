/*
 * Adapts a j$ Function to java.util's Function. wrap maps null to null and returns the held
 * java.util function for a ToDesugarFunction, so a round trip yields the original object instead
 * of two nested wrappers; otherwise it wraps. apply forwards argument and result untouched.
 */
package unnamed;

import java.util.function.Function;

/**
 * Wrapper implementing java.util.function.Function by delegating to a
 * j$.util.function.Function.
 */
public final class FromDesugarFunction implements Function {
  /**
   * Read by ToDesugarFunction.wrap to unwrap a round trip.
   */
  final j$.util.function.Function delegate;

  private FromDesugarFunction(j$.util.function.Function delegate) {
    this.delegate = delegate;
  }

  public static Function wrap(j$.util.function.Function delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarFunction) {
      return ((ToDesugarFunction) delegate).delegate;
    } else {
      return new FromDesugarFunction(delegate);
    }
  }

  @Override
  public Object apply(Object arg0) {
    return delegate.apply(arg0);
  }
}
