package unnamed;

import j$.util.function.ObjIntConsumer;

/**
 * Wrapper implementing j$.util.function.ObjIntConsumer by delegating to a
 * java.util.function.ObjIntConsumer.
 */
public final class ToDesugarObjIntConsumer implements ObjIntConsumer {
  /**
   * Read by FromDesugarObjIntConsumer.wrap to unwrap a round trip.
   */
  final java.util.function.ObjIntConsumer delegate;

  private ToDesugarObjIntConsumer(java.util.function.ObjIntConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.ObjIntConsumer delegating to a given
   * java.util.function.ObjIntConsumer instance.
   */
  public static ObjIntConsumer wrap(java.util.function.ObjIntConsumer delegate) {
    // Null stays null, and a FromDesugarObjIntConsumer is unwrapped to its original instead of
    // being wrapped twice.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarObjIntConsumer) {
      return ((FromDesugarObjIntConsumer) delegate).delegate;
    } else {
      return new ToDesugarObjIntConsumer(delegate);
    }
  }

  @Override
  public void accept(Object arg0, int arg1) {
    delegate.accept(arg0, arg1);
  }
}
