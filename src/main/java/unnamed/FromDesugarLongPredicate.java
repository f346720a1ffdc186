/*
 * Adapts a j$ LongPredicate to java.util form. wrap keeps null as null and wraps anything else
 * afresh, with no unwrap case. test forwards the value and returns the delegate's answer
 * unchanged.
 */
package unnamed;

import java.util.function.LongPredicate;

/**
 * Wrapper implementing java.util.function.LongPredicate by delegating to a
 * j$.util.function.LongPredicate.
 */
public final class FromDesugarLongPredicate implements LongPredicate {
  final j$.util.function.LongPredicate delegate;

  private FromDesugarLongPredicate(j$.util.function.LongPredicate delegate) {
    this.delegate = delegate;
  }

  public static LongPredicate wrap(j$.util.function.LongPredicate delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongPredicate(delegate);
    }
  }

  @Override
  public boolean test(long arg0) {
    return delegate.test(arg0);
  }
}
