package unnamed;

import j$.util.function.ObjLongConsumer;

/**
 * Wrapper implementing j$.util.function.ObjLongConsumer by delegating to a
 * java.util.function.ObjLongConsumer.
 */
public final class ToDesugarObjLongConsumer implements ObjLongConsumer {
  /**
   * Read by FromDesugarObjLongConsumer.wrap to unwrap a round trip.
   */
  final java.util.function.ObjLongConsumer delegate;

  private ToDesugarObjLongConsumer(java.util.function.ObjLongConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements j$.util.function.ObjLongConsumer delegating to a given
   * java.util.function.ObjLongConsumer instance.
   */
  public static ObjLongConsumer wrap(java.util.function.ObjLongConsumer delegate) {
    // Null stays null, and a FromDesugarObjLongConsumer is unwrapped to the original consumer.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof FromDesugarObjLongConsumer) {
      return ((FromDesugarObjLongConsumer) delegate).delegate;
    } else {
      return new ToDesugarObjLongConsumer(delegate);
    }
  }

  @Override
  public void accept(Object arg0, long arg1) {
    delegate.accept(arg0, arg1);
  }
}
