/*
 * Presents a java.util.function.ObjDoubleConsumer as a j$ ObjDoubleConsumer, and each accept
 * forwards to the delegate. JavaObjDoubleConsumerAdapter converts the other way.
 */
package unnamed;

import j$.util.function.ObjDoubleConsumer;

public final class ObjDoubleConsumerAdapter implements ObjDoubleConsumer {

  final java.util.function.ObjDoubleConsumer delegate;

  private ObjDoubleConsumerAdapter(java.util.function.ObjDoubleConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * A null input gives null. A JavaObjDoubleConsumerAdapter input yields its j$ consumer directly.
   */
  public static ObjDoubleConsumer adaptJavaObjDoubleConsumer(java.util.function.ObjDoubleConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaObjDoubleConsumerAdapter)
          ? ((JavaObjDoubleConsumerAdapter) j).delegate
          : new ObjDoubleConsumerAdapter(j);
    }
  }

  @Override
  public void accept(Object o, double v) {
    delegate.accept(o, v);
  }
}
