/*
 * A stateless static entry point. wrap hands its argument, null included, to the adapter and
 * returns what it answers.
 */
package unnamed;

/**
 * Converts java.util.stream.LongStream to j$.util.stream.LongStream; hands on to LongStreamAdapter.adaptJavaLongStream, which does the same conversion.
 */
public final class ToDesugarLongStream {

  private ToDesugarLongStream() {
  }

  public static j$.util.stream.LongStream wrap(java.util.stream.LongStream delegate) {
    return LongStreamAdapter.adaptJavaLongStream(delegate);
  }
}
