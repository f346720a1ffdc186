package unnamed;

import java.util.function.ObjIntConsumer;

/**
 * Wrapper implementing java.util.function.ObjIntConsumer by delegating to a
 * j$.util.function.ObjIntConsumer.
 */
public final class FromDesugarObjIntConsumer implements ObjIntConsumer {
  /**
   * The wrapped consumer, which accept() forwards to.
   */
  final j$.util.function.ObjIntConsumer delegate;

  private FromDesugarObjIntConsumer(j$.util.function.ObjIntConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * Creates a wrapper that implements java.util.function.ObjIntConsumer delegating to a given
   * j$.util.function.ObjIntConsumer instance.
   */
  public static ObjIntConsumer wrap(j$.util.function.ObjIntConsumer delegate) {
    // Null stays null; every other input, including a ToDesugarObjIntConsumer, gets a new wrapper.
    if (delegate == null) {
      return null;
    } else {
      return new FromDesugarObjIntConsumer(delegate);
    }
  }

  @Override
  public void accept(Object arg0, int arg1) {
    delegate.accept(arg0, arg1);
  }
}
