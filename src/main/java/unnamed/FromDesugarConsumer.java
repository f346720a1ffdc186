package unnamed;

import java.util.function.Consumer;

/**
 * Wrapper implementing java.util.function.Consumer by delegating to a
 * j$.util.function.Consumer.
 */
public final class FromDesugarConsumer implements Consumer {
  /**
   * Read by ToDesugarConsumer.wrap to unwrap a round trip.
   */
  final j$.util.function.Consumer delegate;

  private FromDesugarConsumer(j$.util.function.Consumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.Consumer delegating to a given
   * j$.util.function.Consumer instance.
   */
  public static Consumer wrap(j$.util.function.Consumer delegate) {
    // Null stays null, and a ToDesugarConsumer is unwrapped so a round trip yields the original.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarConsumer) {
      return ((ToDesugarConsumer) delegate).delegate;
    } else {
      return new FromDesugarConsumer(delegate);
    }
  }

  @Override
  public void accept(Object arg0) {
    delegate.accept(arg0);
  }

  @Override
  public Consumer andThen(Consumer after) {
    // The following consumer is converted for the delegate, and the chained result is wrapped
    // back.
    return wrap(delegate.andThen(
        ToDesugarConsumer.wrap(after)));
  }
}
