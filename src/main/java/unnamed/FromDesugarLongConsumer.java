/*
 * Adapts a j$ LongConsumer to java.util form. wrap gives null for null and otherwise a new
 * forwarding wrapper, without unwrapping. accept hands each long straight to the delegate.
 */
package unnamed;

import java.util.function.LongConsumer;

/**
 * Wrapper implementing java.util.function.LongConsumer by delegating to a
 * j$.util.function.LongConsumer.
 */
public final class FromDesugarLongConsumer implements LongConsumer {
  final j$.util.function.LongConsumer delegate;

  private FromDesugarLongConsumer(j$.util.function.LongConsumer delegate) {
    this.delegate = delegate;
  }

  public static LongConsumer wrap(j$.util.function.LongConsumer delegate) {
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarLongConsumer(delegate);
    }
  }

  @Override
  public void accept(long arg0) {
    delegate.accept(arg0);
  }
}
