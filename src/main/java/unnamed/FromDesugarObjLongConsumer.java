package unnamed;

import java.util.function.ObjLongConsumer;

/**
 * Wrapper implementing java.util.function.ObjLongConsumer by delegating to a
 * j$.util.function.ObjLongConsumer.
 */
public final class FromDesugarObjLongConsumer implements ObjLongConsumer {
  /**
   * Read by ToDesugarObjLongConsumer.wrap to unwrap a round trip.
   */
  final j$.util.function.ObjLongConsumer delegate;

  private FromDesugarObjLongConsumer(j$.util.function.ObjLongConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.ObjLongConsumer delegating to a given
   * j$.util.function.ObjLongConsumer instance.
   */
  public static ObjLongConsumer wrap(j$.util.function.ObjLongConsumer delegate) {
    // Null stays null, and a ToDesugarObjLongConsumer is unwrapped to the original consumer.
    if (delegate == null) {
      return null;
    } else if (delegate instanceof ToDesugarObjLongConsumer) {
      return ((ToDesugarObjLongConsumer) delegate).delegate;
    } else {
      return new FromDesugarObjLongConsumer(delegate);
    }
  }

  @Override
  public void accept(Object arg0, long arg1) {
    delegate.accept(arg0, arg1);
  }
}
