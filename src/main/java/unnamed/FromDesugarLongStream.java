/*
 * Static-only entry point whose wrap is entirely JavaLongStreamAdapter.adaptLongStream: null gives
 * null, and a LongStreamAdapter is unwrapped.
 */
package unnamed;

/**
 * Converts j$.util.stream.LongStream to java.util.stream.LongStream; hands on to JavaLongStreamAdapter.adaptLongStream, which does the same conversion.
 */
public final class FromDesugarLongStream {

  private FromDesugarLongStream() {
  }

  public static java.util.stream.LongStream wrap(j$.util.stream.LongStream delegate) {
    return JavaLongStreamAdapter.adaptLongStream(delegate);
  }
}
