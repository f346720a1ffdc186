/*
 * Adapts a j$ Predicate to java.util.function.Predicate, forwarding test and unwrapping a
 * ToDesugarPredicate in wrap so a predicate converted there and back is the same object; null
 * stays null.
 */
package unnamed;

import java.util.function.Predicate;

/**
 * Wrapper implementing java.util.function.Predicate by delegating to a
 * j$.util.function.Predicate.
 */
public final class FromDesugarPredicate implements Predicate {
  final j$.util.function.Predicate delegate;

  private FromDesugarPredicate(j$.util.function.Predicate delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.Predicate delegating to a given
   * j$.util.function.Predicate instance.
   */
  public static Predicate wrap(j$.util.function.Predicate delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarPredicate) {
      return ((ToDesugarPredicate) delegate).delegate;
    } else {
      return new FromDesugarPredicate(delegate);
    }
  }

  @Override
  public Predicate and(Predicate arg0) {
    // The combinators build on the delegate: the java.util operand is turned into its j$ form,
    // combined, and the j$ result wrapped back, as negate also does.
    return wrap(delegate.and(
        ToDesugarPredicate.wrap(arg0)));
  }

  @Override
  public Predicate negate() {
    return wrap(delegate.negate());
  }

  @Override
  public Predicate or(Predicate arg0) {
    return wrap(delegate.or(
        ToDesugarPredicate.wrap(arg0)));
  }

  @Override
  public boolean test(Object arg0) {
    return delegate.test(arg0);
  }
}
