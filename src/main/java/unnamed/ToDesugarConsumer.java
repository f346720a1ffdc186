package unnamed;

import j$.util.function.Consumer;

/**
 * Wrapper implementing j$.util.function.Consumer by delegating to a
 * java.util.function.Consumer.
 */
public final class ToDesugarConsumer implements Consumer {
  /**
   * Read by FromDesugarConsumer.wrap to unwrap a round trip.
   */
  final java.util.function.Consumer delegate;

  private ToDesugarConsumer(java.util.function.Consumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.Consumer delegating to a given
   * java.util.function.Consumer instance.
   */
  public static Consumer wrap(java.util.function.Consumer delegate) {
    // Null stays null, and a FromDesugarConsumer is unwrapped so converting back and forth yields
    // the original.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarConsumer) {
      return ((FromDesugarConsumer) delegate).delegate;
    } else {
      return new ToDesugarConsumer(delegate);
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
        FromDesugarConsumer.wrap(after)));
  }
}
