/*
 * Adapts a j$ IntPredicate to java.util.function.IntPredicate, with test forwarding the int
 * unchanged. wrap maps null to null and unwraps a ToDesugarIntPredicate, so predicates crossing
 * back keep their identity.
 */
package unnamed;

import java.util.function.IntPredicate;

/**
 * Wrapper implementing java.util.function.IntPredicate by delegating to a
 * j$.util.function.IntPredicate.
 */
public final class FromDesugarIntPredicate implements IntPredicate {
  final j$.util.function.IntPredicate delegate;

  private FromDesugarIntPredicate(j$.util.function.IntPredicate delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.IntPredicate delegating to a given
   * j$.util.function.IntPredicate instance.
   */
  public static IntPredicate wrap(j$.util.function.IntPredicate delegate) {
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarIntPredicate) {
      return ((ToDesugarIntPredicate) delegate).delegate;
    } else {
      return new FromDesugarIntPredicate(delegate);
    }
  }

  @Override
  public IntPredicate and(IntPredicate arg0) {
    // and and or convert the java.util operand to the j$ side, let the delegate combine the two,
    // then wrap the j$ result; negate needs no input conversion.
    return wrap(delegate.and(
        ToDesugarIntPredicate.wrap(arg0)));
  }

  @Override
  public IntPredicate negate() {
    return wrap(delegate.negate());
  }

  @Override
  public IntPredicate or(IntPredicate arg0) {
    return wrap(delegate.or(
        ToDesugarIntPredicate.wrap(arg0)));
  }

  @Override
  public boolean test(int arg0) {
    return delegate.test(arg0);
  }
}
