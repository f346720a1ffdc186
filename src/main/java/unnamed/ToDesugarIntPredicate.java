/*
 * Adapts a java.util.function.IntPredicate to the j$ IntPredicate interface, passing the int to
 * test unchanged. wrap maps null to null and unwraps a FromDesugarIntPredicate, so a predicate
 * returning to its own side keeps its identity.
 */
package unnamed;

import j$.util.function.IntPredicate;

/**
 * Wrapper implementing j$.util.function.IntPredicate by delegating to a
 * java.util.function.IntPredicate.
 */
public final class ToDesugarIntPredicate implements IntPredicate {
  final java.util.function.IntPredicate delegate;

  private ToDesugarIntPredicate(java.util.function.IntPredicate delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.IntPredicate delegating to a given
   * java.util.function.IntPredicate instance.
   */
  public static IntPredicate wrap(java.util.function.IntPredicate delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarIntPredicate) {
      return ((FromDesugarIntPredicate) delegate).delegate;
    } else {
      return new ToDesugarIntPredicate(delegate);
    }
  }

  @Override
  public IntPredicate and(IntPredicate arg0) {
    // and and or first convert the j$ operand to java.util, let the delegate combine the two, then
    // wrap the result; negate only wraps.
    return wrap(delegate.and(
        FromDesugarIntPredicate.wrap(arg0)));
  }

  @Override
  public IntPredicate negate() {
    return wrap(delegate.negate());
  }

  @Override
  public IntPredicate or(IntPredicate arg0) {
    return wrap(delegate.or(
        FromDesugarIntPredicate.wrap(arg0)));
  }

  @Override
  public boolean test(int arg0) {
    return delegate.test(arg0);
  }
}
