/*
 * Presents a j$ BiConsumer as a java.util.function.BiConsumer so that java APIs such as stream
 * collect can call it. It forwards accept to the delegate. BiConsumerAdapter converts the other
 * way, and each factory unwraps the other's adapter.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class JavaBiConsumerAdapter implements BiConsumer {

  final j$.util.function.BiConsumer delegate;

  private JavaBiConsumerAdapter(j$.util.function.BiConsumer delegate) {
    this.delegate = delegate;
  }

  public static BiConsumer adaptBiConsumer(j$.util.function.BiConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof BiConsumerAdapter)
          ? ((BiConsumerAdapter) j).delegate
          : new JavaBiConsumerAdapter(j);
    }
  }

  @Override
  public void accept(Object o, Object o1) {
    delegate.accept(o, o1);
  }

  @Override
  public BiConsumer andThen(BiConsumer biConsumer) {
    // The java follow-up is turned into a j$ BiConsumer, the j$ delegate composes with it, and the
    // composed j$ result is converted back to a java BiConsumer.
    return JavaBiConsumerAdapter.adaptBiConsumer(delegate.andThen(BiConsumerAdapter.adaptJavaBiConsumer(biConsumer)));
  }
}
