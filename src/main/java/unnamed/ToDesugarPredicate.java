/*
 * Adapts a java.util.function.Predicate to the j$ Predicate interface, forwarding test; wrap
 * returns null for null and unwraps a FromDesugarPredicate, so converting a predicate across and
 * back yields the same object.
 */
package unnamed;

import j$.util.function.Predicate;

/**
 * Wrapper implementing j$.util.function.Predicate by delegating to a
 * java.util.function.Predicate.
 */
public final class ToDesugarPredicate implements Predicate {
  final java.util.function.Predicate delegate;

  private ToDesugarPredicate(java.util.function.Predicate delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.Predicate delegating to a given
   * java.util.function.Predicate instance.
   */
  public static Predicate wrap(java.util.function.Predicate delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarPredicate) {
      return ((FromDesugarPredicate) delegate).delegate;
    } else {
      return new ToDesugarPredicate(delegate);
    }
  }

  @Override
  public Predicate and(Predicate arg0) {
    // Combining is done by the delegate on the java.util side: the j$ operand is converted there
    // first, and the combined predicate is wrapped back, as negate's result is too.
    return wrap(delegate.and(
        FromDesugarPredicate.wrap(arg0)));
  }

  @Override
  public Predicate negate() {
    return wrap(delegate.negate());
  }

  @Override
  public Predicate or(Predicate arg0) {
    return wrap(delegate.or(
        FromDesugarPredicate.wrap(arg0)));
  }

  @Override
  public boolean test(Object arg0) {
    return delegate.test(arg0);
  }
}
