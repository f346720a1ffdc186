/*
 * Static-only converter: wrap returns whatever JavaBiConsumerAdapter.adaptBiConsumer gives for the
 * delegate, and the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Converts j$.util.function.BiConsumer to java.util.function.BiConsumer; hands on to JavaBiConsumerAdapter.adaptBiConsumer, which does the same conversion.
 */
public final class FromDesugarBiConsumer {

  private FromDesugarBiConsumer() {
  }

  public static java.util.function.BiConsumer wrap(j$.util.function.BiConsumer delegate) {
    return JavaBiConsumerAdapter.adaptBiConsumer(delegate);
  }
}
