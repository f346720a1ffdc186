/*
 * Static-only entry point whose wrap is entirely JavaIntStreamAdapter.adaptIntStream: null gives
 * null, and an IntStreamAdapter is unwrapped.
 */
package unnamed;

/**
 * Converts j$.util.stream.IntStream to java.util.stream.IntStream; hands on to JavaIntStreamAdapter.adaptIntStream, which does the same conversion.
 */
public final class FromDesugarIntStream {

  private FromDesugarIntStream() {
  }

  public static java.util.stream.IntStream wrap(j$.util.stream.IntStream delegate) {
    return JavaIntStreamAdapter.adaptIntStream(delegate);
  }
}
