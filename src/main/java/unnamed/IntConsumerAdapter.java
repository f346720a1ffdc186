/*
 * Presents a java.util.function.IntConsumer as a j$ IntConsumer by forwarding to the delegate.
 * JavaIntConsumerAdapter is the reverse, and each factory unwraps the other's adapter so that
 * consumers do not nest.
 */
package unnamed;

import j$.util.function.IntConsumer;

public final class IntConsumerAdapter implements IntConsumer {

  final java.util.function.IntConsumer delegate;

  private IntConsumerAdapter(java.util.function.IntConsumer delegate) {
    this.delegate = delegate;
  }

  public static IntConsumer adaptJavaIntConsumer(java.util.function.IntConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaIntConsumerAdapter)
          ? ((JavaIntConsumerAdapter) j).delegate
          : new IntConsumerAdapter(j);
    }
  }

  @Override
  public void accept(int i) {
    delegate.accept(i);
  }

  @Override
  public IntConsumer andThen(IntConsumer intConsumer) {
    // The j$ follow-up is converted to a java IntConsumer and chained on the delegate, which runs
    // the delegate first and then the follow-up. The chained java consumer is then wrapped back.
    return IntConsumerAdapter.adaptJavaIntConsumer(delegate.andThen(JavaIntConsumerAdapter.adaptIntConsumer(intConsumer)));
  }
}
