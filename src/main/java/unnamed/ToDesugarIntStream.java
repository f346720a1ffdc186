/*
 * A stateless static entry point. wrap passes its argument, null included, to the adapter and
 * returns its answer.
 */
package unnamed;

/**
 * Converts java.util.stream.IntStream to j$.util.stream.IntStream; hands on to IntStreamAdapter.adaptJavaIntStream, which does the same conversion.
 */
public final class ToDesugarIntStream {

  private ToDesugarIntStream() {
  }

  public static j$.util.stream.IntStream wrap(java.util.stream.IntStream delegate) {
    return IntStreamAdapter.adaptJavaIntStream(delegate);
  }
}
