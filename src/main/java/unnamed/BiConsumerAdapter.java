/*
 * Presents a java.util.function.BiConsumer as a j$ BiConsumer by forwarding each call to the held
 * delegate. JavaBiConsumerAdapter converts in the other direction, and the two factories unwrap
 * each other so that a round trip gives back the original object.
 */
package unnamed;

import j$.util.function.BiConsumer;

public final class BiConsumerAdapter implements BiConsumer {

  final java.util.function.BiConsumer delegate;

  private BiConsumerAdapter(java.util.function.BiConsumer delegate) {
    this.delegate = delegate;
  }

  public static BiConsumer adaptJavaBiConsumer(java.util.function.BiConsumer j) {
    if (j == null) {
      return null;
    } else {
      // Unwrap an existing adapter instead of wrapping it twice.
      return (j instanceof JavaBiConsumerAdapter)
          ? ((JavaBiConsumerAdapter) j).delegate
          : new BiConsumerAdapter(j);
    }
  }

  @Override
  public void accept(Object o, Object o1) {
    delegate.accept(o, o1);
  }

  @Override
  public BiConsumer andThen(BiConsumer biConsumer) {
    // The j$ argument becomes a java BiConsumer, the delegate composes with it, and the composed
    // java result is wrapped back. A null argument reaches the java andThen as null, and that
    // method throws NullPointerException.
    return BiConsumerAdapter.adaptJavaBiConsumer(delegate.andThen(JavaBiConsumerAdapter.adaptBiConsumer(biConsumer)));
  }
}
