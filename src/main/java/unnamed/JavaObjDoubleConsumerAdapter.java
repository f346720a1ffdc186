/*
 * Presents a j$ ObjDoubleConsumer as a java.util.function.ObjDoubleConsumer, and each accept
 * forwards to the delegate. ObjDoubleConsumerAdapter is its reverse.
 */
package unnamed;

import java.util.function.ObjDoubleConsumer;

public final class JavaObjDoubleConsumerAdapter implements ObjDoubleConsumer {

  final j$.util.function.ObjDoubleConsumer delegate;

  private JavaObjDoubleConsumerAdapter(j$.util.function.ObjDoubleConsumer delegate) {
    this.delegate = delegate;
  }

  /**
   * A null input gives null. An ObjDoubleConsumerAdapter input yields its java consumer instead of
   * a new wrapper.
   */
  public static ObjDoubleConsumer adaptObjDoubleConsumer(j$.util.function.ObjDoubleConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof ObjDoubleConsumerAdapter)
          ? ((ObjDoubleConsumerAdapter) j).delegate
          : new JavaObjDoubleConsumerAdapter(j);
    }
  }

  @Override
  public void accept(Object o, double v) {
    delegate.accept(o, v);
  }
}
