/*
 * Keeps no state. The one static call forwards its argument unchanged, null included, and returns
 * whatever the adapter gives.
 */
package unnamed;

/**
 * Converts java.util.function.BiConsumer to j$.util.function.BiConsumer; hands on to BiConsumerAdapter.adaptJavaBiConsumer, which does the same conversion.
 */
public final class ToDesugarBiConsumer {

  private ToDesugarBiConsumer() {
  }

  public static j$.util.function.BiConsumer wrap(java.util.function.BiConsumer delegate) {
    return BiConsumerAdapter.adaptJavaBiConsumer(delegate);
  }
}
