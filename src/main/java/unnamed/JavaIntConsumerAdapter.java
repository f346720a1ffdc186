/*
 * Presents a j$ IntConsumer as a java.util.function.IntConsumer for forEach and peek in
 * IntStreamAdapter. IntConsumerAdapter is the reverse, and the factories unwrap each other.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class JavaIntConsumerAdapter implements IntConsumer {

  final j$.util.function.IntConsumer delegate;

  private JavaIntConsumerAdapter(j$.util.function.IntConsumer delegate) {
    this.delegate = delegate;
  }

  public static IntConsumer adaptIntConsumer(j$.util.function.IntConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof IntConsumerAdapter)
          ? ((IntConsumerAdapter) j).delegate
          : new JavaIntConsumerAdapter(j);
    }
  }

  @Override
  public void accept(int i) {
    delegate.accept(i);
  }

  @Override
  public IntConsumer andThen(IntConsumer intConsumer) {
    // The java follow-up is converted to j$, chained after the delegate by the j$ andThen, and the
    // chained consumer is converted back to java.
    return JavaIntConsumerAdapter.adaptIntConsumer(delegate.andThen(IntConsumerAdapter.adaptJavaIntConsumer(intConsumer)));
  }
}
